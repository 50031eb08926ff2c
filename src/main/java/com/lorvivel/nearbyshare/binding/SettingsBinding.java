/*
 * Exposes the views of a settings screen rooted in a LinearLayout: image icons, LinearLayout and
 * RelativeLayout rows, two text views and two SwitchMaterial toggles. The caller inflates the
 * layout and passes its root to bind. bind checks eighteen ids one after another and either builds
 * the wrapper or throws with the resource name of the first id not found. Two switch ids differ
 * from their field names: swEnableNightMode is exposed as switchDarkMode and swEnableNotif as
 * switchNotification.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mImgHelp;

  @NonNull
  public final ImageView mImgNightMode;

  @NonNull
  public final ImageView mImgNotif;

  @NonNull
  public final ImageView mImgPolicy;

  @NonNull
  public final ImageView mImgRateUs;

  @NonNull
  public final ImageView mImgShare;

  @NonNull
  public final ImageView mImgStorage;

  @NonNull
  public final LinearLayout mLlHelp;

  @NonNull
  public final LinearLayout mLlPolicy;

  @NonNull
  public final LinearLayout mLlRateUs;

  @NonNull
  public final LinearLayout mLlShare;

  @NonNull
  public final TextView mTvDeviceName;

  @NonNull
  public final TextView mTvStorageLocation;

  @NonNull
  public final SwitchMaterial switchDarkMode;

  @NonNull
  public final SwitchMaterial switchNotification;

  /**
   * Arguments arrive in the same order that bind looks them up. Many share the type ImageView,
   * LinearLayout or RelativeLayout, so swapping two of them at the call site would still compile
   * but would wire fields to the wrong views.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView mImgHelp,
      @NonNull ImageView mImgNightMode, @NonNull ImageView mImgNotif, @NonNull ImageView mImgPolicy,
      @NonNull CircleImageView mImgProfile, @NonNull ImageView mImgRateUs,
      @NonNull ImageView mImgShare, @NonNull ImageView mImgStorage, @NonNull LinearLayout mLlHelp,
      @NonNull RelativeLayout mLlNightMode, @NonNull RelativeLayout mLlNotification,
      @NonNull LinearLayout mLlPolicy, @NonNull LinearLayout mLlRateUs,
      @NonNull LinearLayout mLlShare, @NonNull TextView mTvDeviceName,
      @NonNull TextView mTvStorageLocation, @NonNull SwitchMaterial swEnableNightMode,
      @NonNull SwitchMaterial swEnableNotif) {
    this.rootView = rootView;
    this.mImgHelp = mImgHelp;
    this.mImgNightMode = mImgNightMode;
    this.mImgNotif = mImgNotif;
    this.mImgPolicy = mImgPolicy;
    this.mImgRateUs = mImgRateUs;
    this.mImgShare = mImgShare;
    this.mImgStorage = mImgStorage;
    this.mLlHelp = mLlHelp;
    this.mLlPolicy = mLlPolicy;
    this.mLlRateUs = mLlRateUs;
    this.mLlShare = mLlShare;
    this.mTvDeviceName = mTvDeviceName;
    this.mTvStorageLocation = mTvStorageLocation;
    this.switchDarkMode = swEnableNightMode;
    this.switchNotification = swEnableNotif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.mImgHelp;
      ImageView mImgHelp = rootView.findViewById(id);
      if (mImgHelp == null) {
        break missingId;
      }

      id = R.id.mImgNightMode;
      ImageView mImgNightMode = rootView.findViewById(id);
      if (mImgNightMode == null) {
        break missingId;
      }

      id = R.id.mImgNotif;
      ImageView mImgNotif = rootView.findViewById(id);
      if (mImgNotif == null) {
        break missingId;
      }

      id = R.id.mImgPolicy;
      ImageView mImgPolicy = rootView.findViewById(id);
      if (mImgPolicy == null) {
        break missingId;
      }

      // findViewById casts to the declared type, so a plain ImageView carrying this id would throw
      // ClassCastException rather than be reported as missing.
      id = R.id.mImgProfile;
      CircleImageView mImgProfile = rootView.findViewById(id);
      if (mImgProfile == null) {
        break missingId;
      }

      id = R.id.mImgRateUs;
      ImageView mImgRateUs = rootView.findViewById(id);
      if (mImgRateUs == null) {
        break missingId;
      }

      id = R.id.mImgShare;
      ImageView mImgShare = rootView.findViewById(id);
      if (mImgShare == null) {
        break missingId;
      }

      id = R.id.mImgStorage;
      ImageView mImgStorage = rootView.findViewById(id);
      if (mImgStorage == null) {
        break missingId;
      }

      id = R.id.mLlHelp;
      LinearLayout mLlHelp = rootView.findViewById(id);
      if (mLlHelp == null) {
        break missingId;
      }

      // This row and the next are declared as RelativeLayout, unlike the LinearLayout rows. The
      // declared type must match the layout, or the assignment throws ClassCastException.
      id = R.id.mLlNightMode;
      RelativeLayout mLlNightMode = rootView.findViewById(id);
      if (mLlNightMode == null) {
        break missingId;
      }

      id = R.id.mLlNotification;
      RelativeLayout mLlNotification = rootView.findViewById(id);
      if (mLlNotification == null) {
        break missingId;
      }

      id = R.id.mLlPolicy;
      LinearLayout mLlPolicy = rootView.findViewById(id);
      if (mLlPolicy == null) {
        break missingId;
      }

      id = R.id.mLlRateUs;
      LinearLayout mLlRateUs = rootView.findViewById(id);
      if (mLlRateUs == null) {
        break missingId;
      }

      id = R.id.mLlShare;
      LinearLayout mLlShare = rootView.findViewById(id);
      if (mLlShare == null) {
        break missingId;
      }

      id = R.id.mTvDeviceName;
      TextView mTvDeviceName = rootView.findViewById(id);
      if (mTvDeviceName == null) {
        break missingId;
      }

      id = R.id.mTvStorageLocation;
      TextView mTvStorageLocation = rootView.findViewById(id);
      if (mTvStorageLocation == null) {
        break missingId;
      }

      // The switch ids are checked last, so when several views are absent the message names an
      // earlier one. For example, a layout lacking mLlShare and swEnableNotif reports mLlShare.
      id = R.id.swEnableNightMode;
      SwitchMaterial swEnableNightMode = rootView.findViewById(id);
      if (swEnableNightMode == null) {
        break missingId;
      }

      id = R.id.swEnableNotif;
      SwitchMaterial swEnableNotif = rootView.findViewById(id);
      if (swEnableNotif == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. With eighteen positional view arguments, the order
      // here must match the constructor's parameter list exactly.
      return new SettingsBinding((LinearLayout) rootView, mImgHelp, mImgNightMode, mImgNotif,
          mImgPolicy, mImgProfile, mImgRateUs, mImgShare, mImgStorage, mLlHelp, mLlNightMode,
          mLlNotification, mLlPolicy, mLlRateUs, mLlShare, mTvDeviceName, mTvStorageLocation,
          swEnableNightMode, swEnableNotif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
