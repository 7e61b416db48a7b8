/*
 * Wraps an inflated close_float_view layout whose root is a RelativeLayout, holding typed
 * references to one CheckBox and two TextViews. Callers either use one of the two inflate methods,
 * which both end in bind, or call bind on a view tree they already have. bind resolves every
 * required child once, and the object then only hands those references back.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class CloseFloatViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox closeFloatCb;

  @NonNull
  public final TextView closeFloatDescTv;

  @NonNull
  public final TextView iKnowBtn;

  private CloseFloatViewBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox closeFloatCb,
      @NonNull TextView closeFloatDescTv, @NonNull TextView iKnowBtn) {
    this.rootView = rootView;
    this.closeFloatCb = closeFloatCb;
    this.closeFloatDescTv = closeFloatDescTv;
    this.iKnowBtn = iKnowBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is always left
    // to the next step, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.close_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseFloatViewBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path while id still holds the
    // one not found. If close_float_desc_tv is absent, the message names that id, not the checkbox
    // found before it.
    missingId: {
      id = R.id.close_float_cb;
      CheckBox closeFloatCb = ViewBindings.findChildViewById(rootView, id);
      if (closeFloatCb == null) {
        break missingId;
      }

      id = R.id.close_float_desc_tv;
      TextView closeFloatDescTv = ViewBindings.findChildViewById(rootView, id);
      if (closeFloatDescTv == null) {
        break missingId;
      }

      id = R.id.i_know_btn;
      TextView iKnowBtn = ViewBindings.findChildViewById(rootView, id);
      if (iKnowBtn == null) {
        break missingId;
      }

      return new CloseFloatViewBinding((RelativeLayout) rootView, closeFloatCb, closeFloatDescTv,
          iKnowBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
