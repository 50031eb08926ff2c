/*
 * Gives typed access to the views of one file row: a thumbnail image plus title, size and duration
 * text under a RelativeLayout root. The caller inflates the row and passes its root to bind. bind
 * confirms six ids in turn, including a CardView and a LinearLayout, and either returns the
 * wrapper or throws with the resource name of the first id not found.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mImgThumb;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView mTvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Two fields take names that differ from their ids: mTvDuration is exposed as tvDuration and
   * mTvTitle as tvTitle. Callers must use the field names, not the id names.
   */
  private ItemFileBinding(@NonNull RelativeLayout rootView, @NonNull CardView mCardThumb,
      @NonNull ImageView mImgThumb, @NonNull LinearLayout mLl, @NonNull TextView mTvDuration,
      @NonNull TextView mTvSize, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mImgThumb = mImgThumb;
    this.tvDuration = mTvDuration;
    this.mTvSize = mTvSize;
    this.tvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Each check runs only after the previous one passed, so the exception always names the
      // earliest missing id in this order. For example, a layout lacking both mLl and mTvSize
      // reports mLl.
      id = R.id.mCardThumb;
      CardView mCardThumb = rootView.findViewById(id);
      if (mCardThumb == null) {
        break missingId;
      }

      id = R.id.mImgThumb;
      ImageView mImgThumb = rootView.findViewById(id);
      if (mImgThumb == null) {
        break missingId;
      }

      id = R.id.mLl;
      LinearLayout mLl = rootView.findViewById(id);
      if (mLl == null) {
        break missingId;
      }

      id = R.id.mTvDuration;
      TextView mTvDuration = rootView.findViewById(id);
      if (mTvDuration == null) {
        break missingId;
      }

      id = R.id.mTvSize;
      TextView mTvSize = rootView.findViewById(id);
      if (mTvSize == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = rootView.findViewById(id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; the six found views are passed
      // in the same order as they were looked up.
      return new ItemFileBinding((RelativeLayout) rootView, mCardThumb, mImgThumb, mLl, mTvDuration,
          mTvSize, mTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
