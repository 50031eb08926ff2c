/*
 * Binds the connecting screen's layout to typed fields. inflate builds activity_connecting, and
 * bind looks up its six required children by id. bind either returns a binding whose every field
 * is non-null, or throws with the name of the first id it could not find.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvivel.nearbyshare.R;

/**
 * Holds the views of the activity_connecting layout, shown while a connection is set up.
 */
public final class ConnectingActivityBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to RelativeLayout, so a layout with another top-level view
   * type fails with a ClassCastException, not the missing-view message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView arrowsEnd;

  @NonNull
  public final LottieAnimationView arrowsStart;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout connectingLayout;

  @NonNull
  public final TextView localDeviceName;

  @NonNull
  public final TextView remoteDeviceName;

  /**
   * Reached only from bind, once all six lookups have succeeded.
   */
  private ConnectingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView arrowsEnd, @NonNull LottieAnimationView arrowsStart,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayout connectingLayout,
      @NonNull TextView localDeviceName, @NonNull TextView remoteDeviceName) {
    this.rootView = rootView;
    this.arrowsEnd = arrowsEnd;
    this.arrowsStart = arrowsStart;
    this.backButton = backButton;
    this.connectingLayout = connectingLayout;
    this.localDeviceName = localDeviceName;
    this.remoteDeviceName = remoteDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are derived for the root, and nothing is attached; the
    // caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params, since attachToRoot
    // is false here. Attaching is done afterwards with addView so that bind still receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectingActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // The success path returns inside this labeled block. Every break lands just past it, with id
    // holding the lookup that came back null.
    missingId: {
      id = R.id.arrowsEnd;
      // The two arrow animations are looked up first, so a layout missing one of them and also
      // backButton reports an arrow id.
      LottieAnimationView arrowsEnd = rootView.findViewById(id);
      if (arrowsEnd == null) {
        break missingId;
      }

      id = R.id.arrowsStart;
      LottieAnimationView arrowsStart = rootView.findViewById(id);
      if (arrowsStart == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.connectingLayout;
      LinearLayout connectingLayout = rootView.findViewById(id);
      if (connectingLayout == null) {
        break missingId;
      }

      id = R.id.localDeviceName;
      TextView localDeviceName = rootView.findViewById(id);
      if (localDeviceName == null) {
        break missingId;
      }

      id = R.id.remoteDeviceName;
      TextView remoteDeviceName = rootView.findViewById(id);
      if (remoteDeviceName == null) {
        break missingId;
      }

      // All six lookups succeeded; the root cast is the one remaining way this can fail.
      return new ConnectingActivityBinding((RelativeLayout) rootView, arrowsEnd, arrowsStart,
          backButton, connectingLayout, localDeviceName, remoteDeviceName);
    }
    // Resolves the numeric id to its package:id/entry name for the error text. An id unknown to
    // these resources would make getResourceName itself throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
