/*
 * Wraps the root LinearLayout of the choose_desk_pop_layout resource and holds typed references to
 * its close button and three RelativeLayout/ImageView pairs. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind resolves every child by id once, and the fields are final, so the
 * references stay fixed for the life of the object.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ChooseDeskPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aliIv;

  @NonNull
  public final RelativeLayout aliRl;

  @NonNull
  public final ImageView autoIv;

  @NonNull
  public final RelativeLayout autoRl;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageView wellerIv;

  @NonNull
  public final RelativeLayout wellerRl;

  /**
   * Private, so instances come only from bind, which has already checked that each view exists.
   */
  private ChooseDeskPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView aliIv,
      @NonNull RelativeLayout aliRl, @NonNull ImageView autoIv, @NonNull RelativeLayout autoRl,
      @NonNull ImageButton closeIb, @NonNull ImageView wellerIv,
      @NonNull RelativeLayout wellerRl) {
    this.rootView = rootView;
    this.aliIv = aliIv;
    this.aliRl = aliRl;
    this.autoIv = autoIv;
    this.autoRl = autoRl;
    this.closeIb = closeIb;
    this.wellerIv = wellerIv;
    this.wellerRl = wellerRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseDeskPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseDeskPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without attaching
    // the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.choose_desk_pop_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseDeskPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a null result breaks out with id holding
    // the missing view's id for the message below.
    missingId: {
      id = R.id.ali_iv;
      ImageView aliIv = ViewBindings.findChildViewById(rootView, id);
      if (aliIv == null) {
        break missingId;
      }

      id = R.id.ali_rl;
      RelativeLayout aliRl = ViewBindings.findChildViewById(rootView, id);
      if (aliRl == null) {
        break missingId;
      }

      id = R.id.auto_iv;
      ImageView autoIv = ViewBindings.findChildViewById(rootView, id);
      if (autoIv == null) {
        break missingId;
      }

      id = R.id.auto_rl;
      RelativeLayout autoRl = ViewBindings.findChildViewById(rootView, id);
      if (autoRl == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.weller_iv;
      ImageView wellerIv = ViewBindings.findChildViewById(rootView, id);
      if (wellerIv == null) {
        break missingId;
      }

      id = R.id.weller_rl;
      RelativeLayout wellerRl = ViewBindings.findChildViewById(rootView, id);
      if (wellerRl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ChooseDeskPopLayoutBinding((LinearLayout) rootView, aliIv, aliRl, autoIv, autoRl,
          closeIb, wellerIv, wellerRl);
    }
    // Reached only through a break; if ali_rl is absent, ali_iv was already found and id equals
    // R.id.ali_rl, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
