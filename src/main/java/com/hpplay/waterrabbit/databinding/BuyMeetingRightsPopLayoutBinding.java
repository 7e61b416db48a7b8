/*
 * Builds and holds the views of the buy_meeting_rights_pop_layout popup. inflate creates the tree
 * from that layout and hands the root to bind, which resolves seven required children by id and
 * keeps them, with the LinearLayout root, in final public fields. Instances come only from bind,
 * so each one has every child set. A layout missing any of them throws when bound instead of
 * failing later on access.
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

public final class BuyMeetingRightsPopLayoutBinding implements ViewBinding {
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

  private BuyMeetingRightsPopLayoutBinding(@NonNull LinearLayout rootView,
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
  public static BuyMeetingRightsPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyMeetingRightsPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The add
    // happens on the next lines, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.buy_meeting_rights_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyMeetingRightsPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned right before every lookup, so on a break it holds the view that was not
    // found. For example, if the first four views are present but clock_view is absent, the fifth
    // check breaks out and the exception names clock_view.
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

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new BuyMeetingRightsPopLayoutBinding((LinearLayout) rootView, buyRightsDescIv,
          buyRightsStopTv, buyRightsTitleTv, buyVipTv, clockView, continueTv, stopTv);
    }
    // Maps the int id to its package:id/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
