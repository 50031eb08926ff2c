/*
 * Binds the views of the activity_permission layout to typed fields, several under names that
 * differ from their IDs. Both inflate overloads inflate the layout and pass the root to bind. bind
 * checks each required ID in order and casts the root to RelativeLayout only after all lookups
 * succeed; otherwise it throws naming the first absent ID.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;

public final class PermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mLlBluetoothPermission;

  @NonNull
  public final LinearLayout mLlLocationPermission;

  @NonNull
  public final AppCompatImageView mImgBack;

  /**
   * This is bound from R.id.mImgBluetoothDone.
   */
  @NonNull
  public final AppCompatImageView bluetoothDoneImage;

  /**
   * This is bound from R.id.mImgLocationDone.
   */
  @NonNull
  public final AppCompatImageView locationDoneImage;

  @NonNull
  public final RelativeLayout mRlNext;

  /**
   * This is bound from R.id.mImgShowCase.
   */
  @NonNull
  public final AppCompatImageView showCaseImage;

  /**
   * The parameters use the layout ID names, and the assignments below store three of the images
   * under other names.
   */
  private PermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mCustomToolbar, @NonNull AppCompatImageView mImgBack,
      @NonNull AppCompatImageView mImgBluetoothDone, @NonNull AppCompatImageView mImgLocationDone,
      @NonNull AppCompatImageView mImgNearByWifiDeviceDone,
      @NonNull AppCompatImageView mImgShowCase, @NonNull LinearLayout mLlBluetoothPermission,
      @NonNull LinearLayout mLlLocationPermission,
      @NonNull LinearLayout mLlNearByWifiDevicesPermission, @NonNull RelativeLayout mRlNext) {
    this.rootView = rootView;
    this.mLlBluetoothPermission = mLlBluetoothPermission;
    this.mLlLocationPermission = mLlLocationPermission;
    this.mImgBack = mImgBack;
    this.bluetoothDoneImage = mImgBluetoothDone;
    this.locationDoneImage = mImgLocationDone;
    this.mRlNext = mRlNext;
    this.showCaseImage = mImgShowCase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The inflater reads layout params from it,
    // and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // This tracks the most recent lookup so the exception names the missing view.
    int id;
    missingId: {
      // Unlike the other bindings here, the root is not cast until the constructor call, so
      // lookups run first. If mCustomToolbar is absent, the error names it whatever the root's
      // class is.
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

      id = R.id.mImgBluetoothDone;
      AppCompatImageView mImgBluetoothDone = (AppCompatImageView) rootView.findViewById(id);
      if (mImgBluetoothDone == null) {
        break missingId;
      }

      id = R.id.mImgLocationDone;
      AppCompatImageView mImgLocationDone = (AppCompatImageView) rootView.findViewById(id);
      if (mImgLocationDone == null) {
        break missingId;
      }

      // Like every ID checked here, this view is required, so removing it from the layout makes
      // bind throw.
      id = R.id.mImgNearByWifiDeviceDone;
      AppCompatImageView mImgNearByWifiDeviceDone = (AppCompatImageView) rootView.findViewById(id);
      if (mImgNearByWifiDeviceDone == null) {
        break missingId;
      }

      id = R.id.mImgShowCase;
      AppCompatImageView mImgShowCase = (AppCompatImageView) rootView.findViewById(id);
      if (mImgShowCase == null) {
        break missingId;
      }

      id = R.id.mLlBluetoothPermission;
      LinearLayout mLlBluetoothPermission = (LinearLayout) rootView.findViewById(id);
      if (mLlBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.mLlLocationPermission;
      LinearLayout mLlLocationPermission = (LinearLayout) rootView.findViewById(id);
      if (mLlLocationPermission == null) {
        break missingId;
      }

      id = R.id.mLlNearByWifiDevicesPermission;
      LinearLayout mLlNearByWifiDevicesPermission = (LinearLayout) rootView.findViewById(id);
      if (mLlNearByWifiDevicesPermission == null) {
        break missingId;
      }

      id = R.id.mRlNext;
      RelativeLayout mRlNext = (RelativeLayout) rootView.findViewById(id);
      if (mRlNext == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after every view has
      // been found.
      return new PermissionBinding((RelativeLayout) rootView, mCustomToolbar, mImgBack,
          mImgBluetoothDone, mImgLocationDone, mImgNearByWifiDeviceDone, mImgShowCase,
          mLlBluetoothPermission, mLlLocationPermission, mLlNearByWifiDevicesPermission, mRlNext);
    }
    // id equals the lookup that failed, for example R.id.mRlNext when only that view is missing,
    // and getResourceName turns it into package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
