/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields that include two
 * nested bindings: the view with ID mNavDrawer as SettingsBinding and the view with ID noData as
 * NoDataBinding. Both inflate overloads inflate the layout and delegate to bind, which checks each
 * required ID in a fixed order and throws naming the first absent one. On success the constructor
 * stores the views, several of them under names that differ from their layout IDs, and getRoot
 * returns the drawer itself.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;

public final class MainBinding implements ViewBinding {
  /**
   * This is the same object as drawer, so getRoot and the drawer field both return the layout's
   * root.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  /**
   * This is bound from R.id.mLlInvite.
   */
  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final LinearLayout mLlBuildInSend;

  @NonNull
  public final LinearLayout mLlBuildInStart;

  @NonNull
  public final LinearLayout mLlMusic;

  @NonNull
  public final LinearLayout mLlPhoto;

  @NonNull
  public final LinearLayout mLlReceive;

  @NonNull
  public final LinearLayout mLlSend;

  @NonNull
  public final LinearLayout mLlVideo;

  @NonNull
  public final AppCompatImageView mImgDrawer;

  @NonNull
  public final AppCompatImageView mImgReceive;

  @NonNull
  public final AppCompatImageView mImgSend;

  @NonNull
  public final RelativeLayout mLlInternalStorage;

  @NonNull
  public final RelativeLayout mLlWebShare;

  /**
   * This is the nested binding built from the view with ID mNavDrawer.
   */
  @NonNull
  public final SettingsBinding navDrawer;

  /**
   * This is bound from R.id.mProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is bound from R.id.mRvHistory.
   */
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView mTvSeeAllFileTypes;

  @NonNull
  public final TextView mTvSeeAllHistory;

  /**
   * This is the nested binding built from the view with ID noData.
   */
  @NonNull
  public final NoDataBinding noData;

  /**
   * bind passes the root DrawerLayout both as rootView and as drawer, so those two fields always
   * hold the same view.
   */
  private MainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout adViewContainer,
      @NonNull RelativeLayout mCustomToolbar, @NonNull DrawerLayout drawer,
      @NonNull EditText mEtSearch, @NonNull AppCompatImageView mImgDrawer,
      @NonNull AppCompatImageView mImgReceive, @NonNull AppCompatImageView mImgSend,
      @NonNull RelativeLayout mLlBottom, @NonNull LinearLayout mLlBuildInSend,
      @NonNull LinearLayout mLlBuildInStart, @NonNull RelativeLayout mLlInternalStorage,
      @NonNull LinearLayout inviteLayout, @NonNull LinearLayout mLlMusic,
      @NonNull LinearLayout mLlPhoto, @NonNull LinearLayout mLlReceive,
      @NonNull LinearLayout mLlSend, @NonNull LinearLayout mLlVideo,
      @NonNull RelativeLayout mLlWebShare, @NonNull SettingsBinding mNavDrawer,
      @NonNull ProgressBar mProgressBar, @NonNull RecyclerView mRvHistory,
      @NonNull TextView mTvBuildInText, @NonNull TextView mTvSeeAllFileTypes,
      @NonNull TextView mTvSeeAllHistory, @NonNull NoDataBinding noData) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.inviteLayout = inviteLayout;
    this.mLlBuildInSend = mLlBuildInSend;
    this.mLlBuildInStart = mLlBuildInStart;
    this.mLlMusic = mLlMusic;
    this.mLlPhoto = mLlPhoto;
    this.mLlReceive = mLlReceive;
    this.mLlSend = mLlSend;
    this.mLlVideo = mLlVideo;
    this.mImgDrawer = mImgDrawer;
    this.mImgReceive = mImgReceive;
    this.mImgSend = mImgSend;
    this.mLlInternalStorage = mLlInternalStorage;
    this.mLlWebShare = mLlWebShare;
    // These values are stored under names other than the parameters: mNavDrawer becomes navDrawer,
    // mProgressBar becomes progressBar, and mRvHistory becomes historyList.
    this.navDrawer = mNavDrawer;
    this.progressBar = mProgressBar;
    this.historyList = mRvHistory;
    this.mTvSeeAllFileTypes = mTvSeeAllFileTypes;
    this.mTvSeeAllHistory = mTvSeeAllHistory;
    this.noData = noData;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and stays detached until
    // the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent. The inflater only takes layout params from
    // parent here, and addView does the attaching.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // This holds the ID of the latest lookup so the exception can name the one that was missing.
    int id;
    missingId: {
      // Lookups stop at the first absent ID. If ad_view_container is missing, none of the later
      // views are searched and the error names ad_view_container.
      id = R.id.ad_view_container;
      LinearLayout adViewContainer = (LinearLayout) rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.mCustomToolbar;
      RelativeLayout mCustomToolbar = (RelativeLayout) rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }

      // The root is cast here, after two lookups, so a root that is not a DrawerLayout throws
      // ClassCastException only once ad_view_container and mCustomToolbar have been found.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.mEtSearch;
      // Each cast also fixes the element's class in the layout. An mEtSearch element that is not
      // an EditText makes bind throw ClassCastException.
      EditText mEtSearch = (EditText) rootView.findViewById(id);
      if (mEtSearch == null) {
        break missingId;
      }

      id = R.id.mImgDrawer;
      AppCompatImageView mImgDrawer = (AppCompatImageView) rootView.findViewById(id);
      if (mImgDrawer == null) {
        break missingId;
      }

      id = R.id.mImgReceive;
      AppCompatImageView mImgReceive = (AppCompatImageView) rootView.findViewById(id);
      if (mImgReceive == null) {
        break missingId;
      }

      id = R.id.mImgSend;
      AppCompatImageView mImgSend = (AppCompatImageView) rootView.findViewById(id);
      if (mImgSend == null) {
        break missingId;
      }

      id = R.id.mLlBottom;
      RelativeLayout mLlBottom = (RelativeLayout) rootView.findViewById(id);
      if (mLlBottom == null) {
        break missingId;
      }

      id = R.id.mLlBuildInSend;
      LinearLayout mLlBuildInSend = (LinearLayout) rootView.findViewById(id);
      if (mLlBuildInSend == null) {
        break missingId;
      }

      id = R.id.mLlBuildInStart;
      LinearLayout mLlBuildInStart = (LinearLayout) rootView.findViewById(id);
      if (mLlBuildInStart == null) {
        break missingId;
      }

      id = R.id.mLlInternalStorage;
      RelativeLayout mLlInternalStorage = (RelativeLayout) rootView.findViewById(id);
      if (mLlInternalStorage == null) {
        break missingId;
      }

      id = R.id.mLlInvite;
      // The layout ID is mLlInvite while the field is inviteLayout, so code that uses the field
      // must be matched to this ID when the layout is edited.
      LinearLayout inviteLayout = (LinearLayout) rootView.findViewById(id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.mLlMusic;
      LinearLayout mLlMusic = (LinearLayout) rootView.findViewById(id);
      if (mLlMusic == null) {
        break missingId;
      }

      id = R.id.mLlPhoto;
      LinearLayout mLlPhoto = (LinearLayout) rootView.findViewById(id);
      if (mLlPhoto == null) {
        break missingId;
      }

      id = R.id.mLlReceive;
      LinearLayout mLlReceive = (LinearLayout) rootView.findViewById(id);
      if (mLlReceive == null) {
        break missingId;
      }

      id = R.id.mLlSend;
      LinearLayout mLlSend = (LinearLayout) rootView.findViewById(id);
      if (mLlSend == null) {
        break missingId;
      }

      id = R.id.mLlVideo;
      LinearLayout mLlVideo = (LinearLayout) rootView.findViewById(id);
      if (mLlVideo == null) {
        break missingId;
      }

      id = R.id.mLlWebShare;
      RelativeLayout mLlWebShare = (RelativeLayout) rootView.findViewById(id);
      if (mLlWebShare == null) {
        break missingId;
      }

      id = R.id.mNavDrawer;
      // This is looked up as a plain View because it is handed to SettingsBinding.bind and exposed
      // through that binding rather than as a view.
      View mNavDrawer = rootView.findViewById(id);
      if (mNavDrawer == null) {
        break missingId;
      }
      // This is built only after the presence check above, so SettingsBinding.bind never receives
      // null.
      SettingsBinding binding_mNavDrawer = SettingsBinding.bind(mNavDrawer);

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = (ProgressBar) rootView.findViewById(id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mRvHistory;
      RecyclerView mRvHistory = (RecyclerView) rootView.findViewById(id);
      if (mRvHistory == null) {
        break missingId;
      }

      id = R.id.mTvBuildInText;
      TextView mTvBuildInText = (TextView) rootView.findViewById(id);
      if (mTvBuildInText == null) {
        break missingId;
      }

      id = R.id.mTvSeeAllFileTypes;
      TextView mTvSeeAllFileTypes = (TextView) rootView.findViewById(id);
      if (mTvSeeAllFileTypes == null) {
        break missingId;
      }

      id = R.id.mTvSeeAllHistory;
      TextView mTvSeeAllHistory = (TextView) rootView.findViewById(id);
      if (mTvSeeAllHistory == null) {
        break missingId;
      }

      id = R.id.noData;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // The same pattern applies to the included noData view: its presence is checked, then
      // NoDataBinding.bind wraps it.
      NoDataBinding binding_noData = NoDataBinding.bind(noData);

      // This is reached only when all lookups succeeded. drawer appears twice because it is both
      // the root and the drawer argument.
      return new MainBinding(drawer, adViewContainer, mCustomToolbar, drawer, mEtSearch,
          mImgDrawer, mImgReceive, mImgSend, mLlBottom, mLlBuildInSend, mLlBuildInStart,
          mLlInternalStorage, inviteLayout, mLlMusic, mLlPhoto, mLlReceive, mLlSend, mLlVideo,
          mLlWebShare, binding_mNavDrawer, mProgressBar, mRvHistory, mTvBuildInText,
          mTvSeeAllFileTypes, mTvSeeAllHistory, binding_noData);
    }
    // The resource name is in package:type/entry form, such as one ending in :id/mTvSeeAllHistory
    // when that TextView is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
