/*
 * Binds the activity_policy screen, whose RelativeLayout root contains a toolbar RelativeLayout
 * and an image view exposed as mImgBack. inflate creates the root without attaching it and passes
 * it to bind. bind checks the two ids in order and throws naming the first missing one. Otherwise
 * it gives the same root object to the constructor twice, once as rootView and once as rootLayout.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;

public final class PolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView mImgBack;

  private PolicyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout mCustomToolbar, @NonNull AppCompatImageView mImgBack) {
    this.rootView = rootView;
    this.mImgBack = mImgBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. Attaching afterwards keeps the returned view the
    // screen's own root, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before any id is checked.
    RelativeLayout rootLayout = (RelativeLayout) rootView;
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.mCustomToolbar;
      RelativeLayout mCustomToolbar = rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }

      id = R.id.mImgBack;
      AppCompatImageView mImgBack = rootView.findViewById(id);
      if (mImgBack == null) {
        break missingId;
      }

      return new PolicyBinding(rootLayout, rootLayout, mCustomToolbar, mImgBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
