/*
 * Binds the views of the activity_file_sharing layout to typed fields so callers avoid repeated
 * findViewById lookups. Callers either use an inflate overload, which inflates the layout and
 * hands the root to bind, or call bind directly on a tree that is already inflated. bind looks up
 * each required ID in a fixed order, stops at the first one that is absent and throws with its
 * resource name. On success the constructor keeps the views as public final fields, and getRoot
 * returns the root RelativeLayout.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.sharingmodule.Utility.custom_progress.RoundedHorizontalProgressBar;

public final class FileSharingBinding implements ViewBinding {
  /**
   * This is the top-level view of the layout. bind casts the root it receives to RelativeLayout,
   * so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar mDataProgressBar;

  @NonNull
  public final AppCompatImageView mImgBack;

  @NonNull
  public final LinearLayout mLlSendMore;

  @NonNull
  public final LottieAnimationView mLtReceive;

  @NonNull
  public final LottieAnimationView mLtSend;

  @NonNull
  public final RecyclerView mRvHistory;

  @NonNull
  public final TextView mTvDeviceName;

  @NonNull
  public final TextView mTvFileCancel;

  @NonNull
  public final TextView mTvFileName;

  @NonNull
  public final TextView mTvGuide;

  @NonNull
  public final TextView mTvPairedDeviceName;

  @NonNull
  public final TextView mTvSendSize;

  @NonNull
  public final TextView mTvSendingTime;

  /**
   * This is the nested binding for the included view with ID noData, exposed as that binding
   * rather than as a bare view.
   */
  @NonNull
  public final NoDataBinding noData;

  /**
   * This is bound from R.id.progress_bar_1, and the field name differs from the ID, so search the
   * layout by the ID when tracing it.
   */
  @NonNull
  public final RoundedHorizontalProgressBar progressBar1;

  /**
   * bind passes the root twice, as rootView and as rootLayout, so both arguments refer to the same
   * RelativeLayout.
   */
  private FileSharingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adViewContainer, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout mCustomToolbar, @NonNull ProgressBar mDataProgressBar,
      @NonNull AppCompatImageView mImgBack, @NonNull AppCompatImageView mImgCancel,
      @NonNull LinearLayout mLlDevice, @NonNull RelativeLayout mLlInternalStorage,
      @NonNull LinearLayout mLlInvite, @NonNull LinearLayout mLlReceive,
      @NonNull LinearLayout mLlSaving, @NonNull LinearLayout mLlSend,
      @NonNull LinearLayout mLlSendMore,
      @NonNull LottieAnimationView mLtReceive, @NonNull LottieAnimationView mLtSend,
      @NonNull RecyclerView mRvHistory, @NonNull TextView mTvDeviceName,
      @NonNull TextView mTvFileCancel, @NonNull TextView mTvFileName, @NonNull TextView mTvGuide,
      @NonNull TextView mTvPairedDeviceName, @NonNull TextView mTvSendSize,
      @NonNull TextView mTvSendingTime, @NonNull TextView mTvSendingTimeInS,
      @NonNull NoDataBinding noData, @NonNull RoundedHorizontalProgressBar progressBar1) {
    this.rootView = rootView;
    this.mDataProgressBar = mDataProgressBar;
    this.mImgBack = mImgBack;
    this.mLlSendMore = mLlSendMore;
    this.mLtReceive = mLtReceive;
    this.mLtSend = mLtSend;
    this.mRvHistory = mRvHistory;
    this.mTvDeviceName = mTvDeviceName;
    this.mTvFileCancel = mTvFileCancel;
    this.mTvFileName = mTvFileName;
    this.mTvGuide = mTvGuide;
    this.mTvPairedDeviceName = mTvPairedDeviceName;
    this.mTvSendSize = mTvSendSize;
    this.mTvSendingTime = mTvSendingTime;
    this.noData = noData;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached anywhere
    // until the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while leaving attachment to the next step. With attachToParent true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing ID still throws even when the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FileSharingBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently looked up, so after a break it names the view that was
    // missing.
    int id;
    // Each break leaves this labeled block and falls through to the exception below; only reaching
    // the return skips it.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both ad_view_container and
      // mImgBack were absent, the error would name only ad_view_container, and no later view would
      // be searched.
      id = R.id.ad_view_container;
      LinearLayout adViewContainer = (LinearLayout) rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. If the layout's root element is not a
      // RelativeLayout, this throws ClassCastException instead of the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.mCustomToolbar;
      RelativeLayout mCustomToolbar = (RelativeLayout) rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }

      id = R.id.mDataProgressBar;
      // findViewById returns a plain View, so each cast also requires the layout element to be of
      // that class, or bind fails with ClassCastException.
      ProgressBar mDataProgressBar = (ProgressBar) rootView.findViewById(id);
      if (mDataProgressBar == null) {
        break missingId;
      }

      id = R.id.mImgBack;
      AppCompatImageView mImgBack = (AppCompatImageView) rootView.findViewById(id);
      if (mImgBack == null) {
        break missingId;
      }

      // Every ID checked in this block is required: removing any of them from the layout, or
      // changing a view's class, makes bind throw.
      id = R.id.mImgCancel;
      AppCompatImageView mImgCancel = (AppCompatImageView) rootView.findViewById(id);
      if (mImgCancel == null) {
        break missingId;
      }

      id = R.id.mLlDevice;
      LinearLayout mLlDevice = (LinearLayout) rootView.findViewById(id);
      if (mLlDevice == null) {
        break missingId;
      }

      id = R.id.mLlInternalStorage;
      RelativeLayout mLlInternalStorage = (RelativeLayout) rootView.findViewById(id);
      if (mLlInternalStorage == null) {
        break missingId;
      }

      id = R.id.mLlInvite;
      LinearLayout mLlInvite = (LinearLayout) rootView.findViewById(id);
      if (mLlInvite == null) {
        break missingId;
      }

      id = R.id.mLlReceive;
      LinearLayout mLlReceive = (LinearLayout) rootView.findViewById(id);
      if (mLlReceive == null) {
        break missingId;
      }

      id = R.id.mLlSaving;
      LinearLayout mLlSaving = (LinearLayout) rootView.findViewById(id);
      if (mLlSaving == null) {
        break missingId;
      }

      id = R.id.mLlSend;
      LinearLayout mLlSend = (LinearLayout) rootView.findViewById(id);
      if (mLlSend == null) {
        break missingId;
      }

      id = R.id.mLlSendMore;
      LinearLayout mLlSendMore = (LinearLayout) rootView.findViewById(id);
      if (mLlSendMore == null) {
        break missingId;
      }

      id = R.id.mLtReceive;
      LottieAnimationView mLtReceive = (LottieAnimationView) rootView.findViewById(id);
      if (mLtReceive == null) {
        break missingId;
      }

      id = R.id.mLtSend;
      LottieAnimationView mLtSend = (LottieAnimationView) rootView.findViewById(id);
      if (mLtSend == null) {
        break missingId;
      }

      id = R.id.mRvHistory;
      RecyclerView mRvHistory = (RecyclerView) rootView.findViewById(id);
      if (mRvHistory == null) {
        break missingId;
      }

      id = R.id.mTvDeviceName;
      TextView mTvDeviceName = (TextView) rootView.findViewById(id);
      if (mTvDeviceName == null) {
        break missingId;
      }

      id = R.id.mTvFileCancel;
      TextView mTvFileCancel = (TextView) rootView.findViewById(id);
      if (mTvFileCancel == null) {
        break missingId;
      }

      id = R.id.mTvFileName;
      TextView mTvFileName = (TextView) rootView.findViewById(id);
      if (mTvFileName == null) {
        break missingId;
      }

      id = R.id.mTvGuide;
      TextView mTvGuide = (TextView) rootView.findViewById(id);
      if (mTvGuide == null) {
        break missingId;
      }

      id = R.id.mTvPairedDeviceName;
      TextView mTvPairedDeviceName = (TextView) rootView.findViewById(id);
      if (mTvPairedDeviceName == null) {
        break missingId;
      }

      id = R.id.mTvSendSize;
      TextView mTvSendSize = (TextView) rootView.findViewById(id);
      if (mTvSendSize == null) {
        break missingId;
      }

      id = R.id.mTvSendingTime;
      TextView mTvSendingTime = (TextView) rootView.findViewById(id);
      if (mTvSendingTime == null) {
        break missingId;
      }

      id = R.id.mTvSendingTimeInS;
      TextView mTvSendingTimeInS = (TextView) rootView.findViewById(id);
      if (mTvSendingTimeInS == null) {
        break missingId;
      }

      id = R.id.noData;
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // The presence of the included view is checked first, so NoDataBinding.bind never receives
      // null.
      NoDataBinding binding_noData = NoDataBinding.bind(noData);

      id = R.id.progress_bar_1;
      // This casts to the project's RoundedHorizontalProgressBar, so the layout element must use
      // that class.
      RoundedHorizontalProgressBar progressBar1 = (RoundedHorizontalProgressBar) rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. rootLayout is passed both as the root
      // and as the rootLayout argument.
      return new FileSharingBinding(rootLayout, adViewContainer, rootLayout,
          mCustomToolbar, mDataProgressBar, mImgBack, mImgCancel, mLlDevice, mLlInternalStorage,
          mLlInvite, mLlReceive, mLlSaving, mLlSend, mLlSendMore, mLtReceive, mLtSend, mRvHistory,
          mTvDeviceName, mTvFileCancel, mTvFileName, mTvGuide, mTvPairedDeviceName, mTvSendSize,
          mTvSendingTime, mTvSendingTimeInS, binding_noData, progressBar1);
    }
    // getResourceName yields the package:type/entry form, so a missing mTvGuide gives a message
    // ending in :id/mTvGuide.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by this exception, and callers never get a partially filled
    // binding back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
