/*
 * Holds the views of one device row, found by id under a RelativeLayout root, so the code showing
 * a row can set its name and end point text and reach the scan result container. Unlike the dialog
 * and screen bindings, it offers only bind. The caller inflates the row itself and hands over the
 * root; bind checks four ids in order and throws naming the first absent one.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mRlScanResult;

  @NonNull
  public final TextView mTvEndPoint;

  @NonNull
  public final TextView mTvName;

  private ItemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView ivDevice,
      @NonNull RelativeLayout mRlScanResult, @NonNull TextView mTvEndPoint,
      @NonNull TextView mTvName) {
    this.rootView = rootView;
    this.mRlScanResult = mRlScanResult;
    this.mTvEndPoint = mTvEndPoint;
    this.mTvName = mTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The order of these checks decides which id the exception names when several are absent.
      // For example, a row lacking both mTvEndPoint and mTvName reports mTvEndPoint.
      id = R.id.iv_device;
      CircleImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.mRlScanResult;
      RelativeLayout mRlScanResult = rootView.findViewById(id);
      if (mRlScanResult == null) {
        break missingId;
      }

      id = R.id.mTvEndPoint;
      TextView mTvEndPoint = rootView.findViewById(id);
      if (mTvEndPoint == null) {
        break missingId;
      }

      id = R.id.mTvName;
      TextView mTvName = rootView.findViewById(id);
      if (mTvName == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout, or it throws ClassCastException
      // before any wrapper is built.
      return new ItemDeviceBinding((RelativeLayout) rootView, ivDevice, mRlScanResult, mTvEndPoint,
          mTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
