/*
 * Binds the activity_help layout, whose root must be a RelativeLayout, and exposes only its back
 * button. Each inflate overload inflates the layout and passes the root to bind, which checks
 * mCustomToolbar and then mImgBack and throws naming the first absent ID.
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

public final class HelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView mImgBack;

  /**
   * bind passes the same root as both rootView and rootLayout.
   */
  private HelpBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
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
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null. The inflater only reads layout params
    // from it here, and addView attaches the root below.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before either ID is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.mCustomToolbar;
      RelativeLayout mCustomToolbar = (RelativeLayout) rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }

      id = R.id.mImgBack;
      AppCompatImageView mImgBack = (AppCompatImageView) rootView.findViewById(id);
      if (mImgBack == null) {
        break missingId;
      }

      return new HelpBinding(rootLayout, rootLayout, mCustomToolbar, mImgBack);
    }
    // id still names the lookup that failed, for example mImgBack when the toolbar exists but the
    // back button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
