/*
 * Wraps an inflated share_pop_layout, exposing its LinearLayout root, an ImageView and a TextView.
 * inflate calls bind on the new root. bind finds both children by id in that order and throws a
 * NullPointerException naming the first one missing.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class SharePopLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Never null after construction, because bind only builds the object when both lookups succeed.
   */
  @NonNull
  public final TextView closeTv;

  private SharePopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView closeTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.closeTv = closeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the root is added to it by the addView below, when
    // requested.
    View root = inflater.inflate(R.layout.share_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePopLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // If close_iv is found but close_tv is not, the block exits with id equal to R.id.close_tv.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_tv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SharePopLayoutBinding((LinearLayout) rootView, closeIv, closeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
