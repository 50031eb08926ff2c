/*
 * Wraps the views of the dialog_permission_notify layout in typed fields, so callers can reach the
 * title, message, version text, guide container and two buttons without doing their own lookups.
 * Callers either inflate the layout through inflate, which hands the new root to bind, or pass an
 * existing root straight to bind. bind checks seven ids in a fixed order. It then either builds
 * the wrapper around a LinearLayout root or throws with the resource name of the first id that was
 * not found.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvivel.nearbyshare.R;
import com.google.android.material.textview.MaterialTextView;

public final class DialogPermissionNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final MaterialTextView dialogMsg;

  @NonNull
  public final MaterialTextView dialogTitle;

  @NonNull
  public final LinearLayout llGuideView;

  @NonNull
  public final MaterialTextView mTvVersion;

  /**
   * Reached only through bind, so every argument has already passed its null check, and rootView
   * is the layout's own root cast to LinearLayout.
   */
  private DialogPermissionNotifyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull MaterialTextView dialogMsg,
      @NonNull MaterialTextView dialogTitle, @NonNull LinearLayout mLlGuideView,
      @NonNull LottieAnimationView mLtSend, @NonNull MaterialTextView mTvVersion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.llGuideView = mLlGuideView;
    this.mTvVersion = mTvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: with no parent, the inflater has no container to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout params. Attaching
    // is done by hand below, so bind always gets the layout's own root; inflate with true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.dialog_permission_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionNotifyBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      MaterialTextView dialogMsg = rootView.findViewById(id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      MaterialTextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.mLlGuideView;
      LinearLayout mLlGuideView = rootView.findViewById(id);
      if (mLlGuideView == null) {
        break missingId;
      }

      id = R.id.mLtSend;
      LottieAnimationView mLtSend = rootView.findViewById(id);
      if (mLtSend == null) {
        break missingId;
      }

      id = R.id.mTvVersion;
      MaterialTextView mTvVersion = rootView.findViewById(id);
      if (mTvVersion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new DialogPermissionNotifyBinding((LinearLayout) rootView, btnCancel, btnOk, dialogMsg,
          dialogTitle, mLlGuideView, mLtSend, mTvVersion);
    }
    // Reached only through a break, so id still holds the failing lookup, and getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
