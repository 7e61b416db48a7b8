/*
 * Wraps the free_receiver_ad_layout resource so callers reach its four child views through typed
 * final fields instead of repeated lookups. Either inflate overload creates the tree and hands it
 * to bind, which finds each required child by ID, casts the root to FrameLayout and builds the
 * instance. A missing child makes bind throw, so a returned binding has every field set.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FreeReceiverAdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout buyVipContainer;

  @NonNull
  public final TextView goBuyTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RelativeLayout vipContainer;

  private FreeReceiverAdLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout buyVipContainer, @NonNull TextView goBuyTv, @NonNull ImageView iconIv,
      @NonNull RelativeLayout vipContainer) {
    this.rootView = rootView;
    this.buyVipContainer = buyVipContainer;
    this.goBuyTv = goBuyTv;
    this.iconIv = iconIv;
    this.vipContainer = vipContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeReceiverAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeReceiverAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so parent only supplies layout parameters.
    // The addView below does the attaching instead, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.free_receiver_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeReceiverAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the lines after it can report which view is absent. Children are checked in this
    // fixed order, and only the first absent one is reported.
    missingId: {
      id = R.id.buy_vip_container;
      RelativeLayout buyVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyVipContainer == null) {
        break missingId;
      }

      id = R.id.go_buy_tv;
      TextView goBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (goBuyTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.vip_container;
      RelativeLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FreeReceiverAdLayoutBinding((FrameLayout) rootView, buyVipContainer, goBuyTv,
          iconIv, vipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
