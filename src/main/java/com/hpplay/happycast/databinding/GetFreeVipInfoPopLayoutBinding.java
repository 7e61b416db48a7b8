/*
 * Binds the six required children of the get_free_vip_info_pop_layout resource to typed fields on
 * a LinearLayout root. Inflation goes through bind, which checks the IDs one at a time in field
 * order and throws on the first one missing. The constructor is private, so instances only come
 * from bind once every child has been found.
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

public final class GetFreeVipInfoPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIb;

  @NonNull
  public final TextView freeTimeTv;

  @NonNull
  public final TextView freeVipDayTv;

  @NonNull
  public final FrameLayout freeVipPopBg;

  @NonNull
  public final TextView justEnterTv;

  @NonNull
  public final TextView shareMemberTv;

  private GetFreeVipInfoPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIb, @NonNull TextView freeTimeTv, @NonNull TextView freeVipDayTv,
      @NonNull FrameLayout freeVipPopBg, @NonNull TextView justEnterTv,
      @NonNull TextView shareMemberTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.freeTimeTv = freeTimeTv;
    this.freeVipDayTv = freeVipDayTv;
    this.freeVipPopBg = freeVipPopBg;
    this.justEnterTv = justEnterTv;
    this.shareMemberTv = shareMemberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetFreeVipInfoPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetFreeVipInfoPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here regardless of the argument, and attaching happens
    // once, below. A true value with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.get_free_vip_info_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetFreeVipInfoPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_ib;
      ImageView closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      // This ID and the next two are camelCase while the others are snake_case. Each R.id name
      // must match the view's ID in the layout exactly, or the lookup returns null and bind
      // throws.
      id = R.id.freeTimeTv;
      TextView freeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTimeTv == null) {
        break missingId;
      }

      id = R.id.freeVipDayTv;
      TextView freeVipDayTv = ViewBindings.findChildViewById(rootView, id);
      if (freeVipDayTv == null) {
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

      id = R.id.shareMemberTv;
      TextView shareMemberTv = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberTv == null) {
        break missingId;
      }

      return new GetFreeVipInfoPopLayoutBinding((LinearLayout) rootView, closeIb, freeTimeTv,
          freeVipDayTv, freeVipPopBg, justEnterTv, shareMemberTv);
    }
    // Reaching here means one lookup returned null. getResourceName turns that integer ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
