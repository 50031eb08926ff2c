/*
 * Binds the discovery screen's layout to typed fields. inflate builds activity_discovery, and bind
 * resolves its seven required children by id, stopping at the first one that is absent. The result
 * is an immutable holder that the screen reads through its public fields, and getRoot gives the
 * view to show.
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
 * Holds the views of the activity_discovery layout, the screen that scans for advertising peers.
 */
public final class DiscoveryActivityBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout before storing it here, so binding a view tree
   * whose root has another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView connectedDeviceText;

  @NonNull
  public final RecyclerView devicesRecycler;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final LinearLayout noDevicesLayout;

  @NonNull
  public final LinearLayout scanAgainLayout;

  @NonNull
  public final LottieAnimationView scanAnimation;

  /**
   * Private: instances come only from bind, after every lookup has returned a view, which is what
   * makes the NonNull marks on the fields hold.
   */
  private DiscoveryActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull TextView connectedDeviceText,
      @NonNull RecyclerView devicesRecycler, @NonNull TextView inviteButton,
      @NonNull LinearLayout noDevicesLayout, @NonNull LinearLayout scanAgainLayout,
      @NonNull LottieAnimationView scanAnimation) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.connectedDeviceText = connectedDeviceText;
    this.devicesRecycler = devicesRecycler;
    this.inviteButton = inviteButton;
    this.noDevicesLayout = noDevicesLayout;
    this.scanAgainLayout = scanAgainLayout;
    this.scanAnimation = scanAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if any, only shapes the root's layout params.
    // When attachToParent is set, the root is added by addView afterwards, so bind gets the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // Only a break can leave this block, since the path where all views are found returns from
    // inside it. The lines after the block are the failure path, with id still set to the failed
    // lookup.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // A lookup searches the whole tree under rootView, so a view with this id nested at any
      // depth satisfies it.
      id = R.id.connectedDeviceText;
      TextView connectedDeviceText = rootView.findViewById(id);
      if (connectedDeviceText == null) {
        break missingId;
      }

      id = R.id.devicesRecycler;
      RecyclerView devicesRecycler = rootView.findViewById(id);
      if (devicesRecycler == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      TextView inviteButton = rootView.findViewById(id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.noDevicesLayout;
      LinearLayout noDevicesLayout = rootView.findViewById(id);
      if (noDevicesLayout == null) {
        break missingId;
      }

      id = R.id.scanAgainLayout;
      LinearLayout scanAgainLayout = rootView.findViewById(id);
      if (scanAgainLayout == null) {
        break missingId;
      }

      id = R.id.scanAnimation;
      LottieAnimationView scanAnimation = rootView.findViewById(id);
      if (scanAnimation == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The order above decides the reported id
      // when several are missing: with noDevicesLayout and scanAnimation both absent,
      // noDevicesLayout is named.
      return new DiscoveryActivityBinding((RelativeLayout) rootView, backButton,
          connectedDeviceText, devicesRecycler, inviteButton, noDevicesLayout, scanAgainLayout,
          scanAnimation);
    }
    // Converts the failing int id to its package:id/entry resource name, so the exception text
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
