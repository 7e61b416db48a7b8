/*
 * Gives typed access to the three required children of the free_vip_pop_layout resource, whose
 * root must be a LinearLayout. Both inflate overloads end in bind, which looks each child up by
 * ID, stops at the first one that is absent and throws with its resource name. Otherwise bind
 * returns a binding whose fields are all non-null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FreeVipPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIb;

  @NonNull
  public final FrameLayout freeVipPopBg;

  @NonNull
  public final TextView justEnterTv;

  private FreeVipPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIb,
      @NonNull FrameLayout freeVipPopBg, @NonNull TextView justEnterTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.freeVipPopBg = freeVipPopBg;
    this.justEnterTv = justEnterTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeVipPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent: the root gets no layout parameters from
    // a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeVipPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_vip_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeVipPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves id at the missing ID. For example, if close_ib is found but
    // free_vip_pop_bg is not, the message names free_vip_pop_bg and just_enter_tv is never
    // searched.
    missingId: {
      id = R.id.close_ib;
      ImageView closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.free_vip_pop_bg;
      FrameLayout freeVipPopBg = ViewBindings.findChildViewById(rootView, id);
      if (freeVipPopBg == null) {
        break missingId;
      }

      id = R.id.just_enter_tv;
      TextView justEnterTv = ViewBindings.findChildViewById(rootView, id);
      if (justEnterTv == null) {
        break missingId;
      }

      return new FreeVipPopLayoutBinding((LinearLayout) rootView, closeIb, freeVipPopBg,
          justEnterTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
