/*
 * Binds the advertiser screen's layout to typed fields in two steps. inflate builds the view tree
 * from activity_advertiser, then bind finds each required child by id and wraps them all in one
 * immutable object. If any child is absent, bind fails with the resource name of the first missing
 * id and returns no partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvivel.nearbyshare.R;

/**
 * Holds the views of the activity_advertiser layout: the screen that advertises this device and
 * lists the peers that ask to connect.
 */
public final class ActivityBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind, so a layout whose top view is not a RelativeLayout fails
   * there with a ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final LinearLayout retryLayout;

  @NonNull
  public final LottieAnimationView scanAnimation;

  /**
   * Private, so the only way in is bind, and every field here has already passed its null check.
   */
  private ActivityBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backButton,
      @NonNull RecyclerView deviceList, @NonNull LinearLayout emptyLayout,
      @NonNull TextView inviteButton, @NonNull LinearLayout retryLayout,
      @NonNull LottieAnimationView scanAnimation) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceList = deviceList;
    this.emptyLayout = emptyLayout;
    this.inviteButton = inviteButton;
    this.retryLayout = retryLayout;
    this.scanAnimation = scanAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view tree with no parent to take layout params from, for a caller that sets
    // it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params for the
    // root. Attaching, when asked, is then done by hand with addView, so inflate returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_advertiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // Falling out of this block happens only through a break, because the success path returns
    // from inside it; any code after the block therefore runs only for a missing view.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      TextView inviteButton = rootView.findViewById(id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.retryLayout;
      LinearLayout retryLayout = rootView.findViewById(id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.scanAnimation;
      LottieAnimationView scanAnimation = rootView.findViewById(id);
      if (scanAnimation == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are absent: with both
      // deviceList and scanAnimation missing, the error names deviceList.
      return new ActivityBinding((RelativeLayout) rootView, backButton, deviceList, emptyLayout,
          inviteButton, retryLayout, scanAnimation);
    }
    // Turns the int id into its readable name in the form package:id/entry, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
