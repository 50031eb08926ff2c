/*
 * Wraps a LinearLayout root holding an AppCompatImageView and a TextView, both found by id.
 * TransferedBinding builds it from its included noData view rather than inflating a layout here.
 * bind checks the image and then the text id and throws naming whichever is absent first.
 */
package com.lorvivel.nearbyshare.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lorvivel.nearbyshare.R;

public final class NoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgNoData;

  private NoDataBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgNoData,
      @NonNull LinearLayout llNodata, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.imgNoData;
      AppCompatImageView imgNoData = rootView.findViewById(id);
      if (imgNoData == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup is needed. The cast throws
      // ClassCastException if the root is some other view type.
      LinearLayout llNodata = (LinearLayout) rootView;

      // id is reassigned only after the root cast succeeds, so a missing text view makes the
      // exception below name txtNoData.
      id = R.id.txtNoData;
      TextView txtNoData = rootView.findViewById(id);
      if (txtNoData == null) {
        break missingId;
      }

      return new NoDataBinding((LinearLayout) rootView, imgNoData, llNodata, txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
