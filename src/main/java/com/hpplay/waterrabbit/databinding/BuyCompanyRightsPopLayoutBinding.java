/*
 * Builds and holds the views of the buy_company_rights_pop_layout popup. inflate creates the tree
 * and passes its root to bind, which finds seven required children by id and stores them, with the
 * LinearLayout root, in final fields. bind is the only path to the private constructor, so every
 * instance holds all seven views. A layout that lacks one of them fails during binding rather than
 * on first use.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.CustomClockView;

public final class BuyCompanyRightsPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buyRightsDescIv;

  @NonNull
  public final TextView buyRightsStopTv;

  @NonNull
  public final TextView buyRightsTitleTv;

  @NonNull
  public final TextView buyVipTv;

  @NonNull
  public final CustomClockView clockView;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView stopTv;

  private BuyCompanyRightsPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buyRightsDescIv, @NonNull TextView buyRightsStopTv,
      @NonNull TextView buyRightsTitleTv, @NonNull TextView buyVipTv,
      @NonNull CustomClockView clockView, @NonNull TextView continueTv, @NonNull TextView stopTv) {
    this.rootView = rootView;
    this.buyRightsDescIv = buyRightsDescIv;
    this.buyRightsStopTv = buyRightsStopTv;
    this.buyRightsTitleTv = buyRightsTitleTv;
    this.buyVipTv = buyVipTv;
    this.clockView = clockView;
    this.continueTv = continueTv;
    this.stopTv = stopTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyCompanyRightsPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyCompanyRightsPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so both
    // overloads bind the same root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.buy_company_rights_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyCompanyRightsPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing child. For
    // example, if the desc image and the stop text are found but buy_rights_title_tv is not, the
    // block exits at the third check and the message names buy_rights_title_tv.
    missingId: {
      id = R.id.buy_rights_desc_iv;
      ImageView buyRightsDescIv = ViewBindings.findChildViewById(rootView, id);
      if (buyRightsDescIv == null) {
        break missingId;
      }

      id = R.id.buy_rights_stop_tv;
      TextView buyRightsStopTv = ViewBindings.findChildViewById(rootView, id);
      if (buyRightsStopTv == null) {
        break missingId;
      }

      id = R.id.buy_rights_title_tv;
      TextView buyRightsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (buyRightsTitleTv == null) {
        break missingId;
      }

      id = R.id.buy_vip_tv;
      TextView buyVipTv = ViewBindings.findChildViewById(rootView, id);
      if (buyVipTv == null) {
        break missingId;
      }

      id = R.id.clock_view;
      CustomClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.continue_tv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.stop_tv;
      TextView stopTv = ViewBindings.findChildViewById(rootView, id);
      if (stopTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root throws
      // ClassCastException here, even when all seven children were found.
      return new BuyCompanyRightsPopLayoutBinding((LinearLayout) rootView, buyRightsDescIv,
          buyRightsStopTv, buyRightsTitleTv, buyVipTv, clockView, continueTv, stopTv);
    }
    // Turns the numeric id into a name such as package:id/clock_view for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
