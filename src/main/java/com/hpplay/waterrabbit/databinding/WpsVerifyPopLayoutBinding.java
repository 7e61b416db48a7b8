/*
 * Binds the wps_verify_pop_layout tree, a LinearLayout root with two TextViews and an ImageButton.
 * It uses the same IDs, cancel_tv, close_ib and ok_tv, that WpsAuthPopLayoutBinding uses for its
 * first three views. Each inflate call ends in bind, which resolves the three children in order.
 * It constructs the holder only when all are present, so its public fields are never null.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class WpsVerifyPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView okTv;

  private WpsVerifyPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull ImageButton closeIb, @NonNull TextView okTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.closeIb = closeIb;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsVerifyPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and never attaches, so the caller must add getRoot()
    // to a view hierarchy or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsVerifyPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wps_verify_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsVerifyPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root cast requires a
      // LinearLayout at the top of the layout.
      return new WpsVerifyPopLayoutBinding((LinearLayout) rootView, cancelTv, closeIb, okTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
