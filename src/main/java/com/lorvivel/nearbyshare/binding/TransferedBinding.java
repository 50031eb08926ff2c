/*
 * Binds the activity_transfered screen: a RelativeLayout root with a toolbar, an image view, a
 * ProgressBar, a RecyclerView and an included block handled by NoDataBinding. inflate builds the
 * root unattached and passes it to bind. bind checks five ids in order, and for the last one it
 * hands the found view to NoDataBinding.bind, so the block's inner views are checked too. A
 * missing view in either layer ends in a NullPointerException naming the id.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;

public final class TransferedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView mImgBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final NoDataBinding noData;

  private TransferedBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout mCustomToolbar, @NonNull AppCompatImageView mImgBack,
      @NonNull ProgressBar mProgressBar, @NonNull RecyclerView mRvHistory,
      @NonNull NoDataBinding noData) {
    this.rootView = rootView;
    this.mImgBack = mImgBack;
    this.progressBar = mProgressBar;
    this.rvHistory = mRvHistory;
    this.noData = noData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The root is attached by hand so that bind receives
    // the screen's root rather than the container.
    View root = inflater.inflate(R.layout.activity_transfered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferedBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before any id is checked.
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

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = rootView.findViewById(id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mRvHistory;
      RecyclerView mRvHistory = rootView.findViewById(id);
      if (mRvHistory == null) {
        break missingId;
      }

      id = R.id.noData;
      // The included block is found as a plain View because only its root is needed; NoDataBinding
      // looks up its children itself.
      View noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }
      // The nested bind can throw on its own. If the included block lacks txtNoData, the message
      // names txtNoData, not noData, because this method's own checks have all passed by then.
      NoDataBinding binding_noData = NoDataBinding.bind(noData);

      // The root is passed as both rootView and rootLayout. The ids mProgressBar and mRvHistory
      // end up in fields named progressBar and rvHistory.
      return new TransferedBinding(rootLayout, rootLayout, mCustomToolbar, mImgBack,
          mProgressBar, mRvHistory, binding_noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
