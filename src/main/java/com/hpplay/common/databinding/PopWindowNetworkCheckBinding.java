/*
 * Wraps an inflated pop_window_network_check layout and holds typed references to its root
 * LinearLayout and eighteen child views, so callers can reach them without repeated lookups. Both
 * inflate overloads end in bind. bind looks up every child by id in a fixed order and builds the
 * object only when all of them are present. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class PopWindowNetworkCheckBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Every public child field is non-null once constructed, because bind refuses to build the
   * object when any lookup returns null.
   */
  @NonNull
  public final LinearLayout checkResultLayout;

  /**
   * Typed as Button, so the element with id check_tv must be a Button or a subclass; otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button checkTv;

  @NonNull
  public final ImageView checkingIv;

  @NonNull
  public final LinearLayout checkingLayout;

  @NonNull
  public final TextView checkingStatusTv;

  @NonNull
  public final TextView cloudDelayTv;

  @NonNull
  public final TextView cloudPackLossTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView localDelayTv;

  @NonNull
  public final TextView localPackLossTv;

  @NonNull
  public final LinearLayout localResultLayout;

  @NonNull
  public final ImageView networkIv;

  @NonNull
  public final TextView networkPermissionTv;

  @NonNull
  public final TextView networkStatusTipTv;

  @NonNull
  public final TextView networkStatusTv;

  @NonNull
  public final TextView recheckTv;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private PopWindowNetworkCheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkResultLayout, @NonNull Button checkTv, @NonNull ImageView checkingIv,
      @NonNull LinearLayout checkingLayout, @NonNull TextView checkingStatusTv,
      @NonNull TextView cloudDelayTv, @NonNull TextView cloudPackLossTv, @NonNull ImageView ivBack,
      @NonNull TextView localDelayTv, @NonNull TextView localPackLossTv,
      @NonNull LinearLayout localResultLayout, @NonNull ImageView networkIv,
      @NonNull TextView networkPermissionTv, @NonNull TextView networkStatusTipTv,
      @NonNull TextView networkStatusTv, @NonNull TextView recheckTv,
      @NonNull LinearLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkResultLayout = checkResultLayout;
    this.checkTv = checkTv;
    this.checkingIv = checkingIv;
    this.checkingLayout = checkingLayout;
    this.checkingStatusTv = checkingStatusTv;
    this.cloudDelayTv = cloudDelayTv;
    this.cloudPackLossTv = cloudPackLossTv;
    this.ivBack = ivBack;
    this.localDelayTv = localDelayTv;
    this.localPackLossTv = localPackLossTv;
    this.localResultLayout = localResultLayout;
    this.networkIv = networkIv;
    this.networkPermissionTv = networkPermissionTv;
    this.networkStatusTipTv = networkStatusTipTv;
    this.networkStatusTv = networkStatusTv;
    this.recheckTv = recheckTv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, which is the layout's top-level view.
    return rootView;
  }

  @NonNull
  public static PopWindowNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params have no parent to be built from, and the
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params for the root.
    // Attaching is left to the explicit addView below, because attaching inside inflate would
    // return the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.pop_window_network_check, parent, false);
    // addView runs before bind, so the root is already inside the parent when the child lookups
    // happen.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowNetworkCheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // The labelled block is the single exit for failures: each failed lookup leaves id set to that
    // view's id and jumps past the return to the throw.
    missingId: {
      // Lookups run in this order and stop at the first null, so only the first missing id is
      // reported. For example, if check_result_layout exists but check_tv does not, id holds
      // R.id.check_tv when the block is left and no later lookups run.
      id = R.id.check_result_layout;
      // findChildViewById searches the views below rootView and returns null when no view carries
      // the id.
      LinearLayout checkResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkResultLayout == null) {
        break missingId;
      }

      id = R.id.check_tv;
      Button checkTv = ViewBindings.findChildViewById(rootView, id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.checking_iv;
      ImageView checkingIv = ViewBindings.findChildViewById(rootView, id);
      if (checkingIv == null) {
        break missingId;
      }

      id = R.id.checking_layout;
      LinearLayout checkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkingLayout == null) {
        break missingId;
      }

      id = R.id.checking_status_tv;
      TextView checkingStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (checkingStatusTv == null) {
        break missingId;
      }

      id = R.id.cloud_delay_tv;
      TextView cloudDelayTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudDelayTv == null) {
        break missingId;
      }

      id = R.id.cloud_pack_loss_tv;
      TextView cloudPackLossTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudPackLossTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.local_delay_tv;
      TextView localDelayTv = ViewBindings.findChildViewById(rootView, id);
      if (localDelayTv == null) {
        break missingId;
      }

      id = R.id.local_pack_loss_tv;
      TextView localPackLossTv = ViewBindings.findChildViewById(rootView, id);
      if (localPackLossTv == null) {
        break missingId;
      }

      id = R.id.local_result_layout;
      LinearLayout localResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (localResultLayout == null) {
        break missingId;
      }

      id = R.id.network_iv;
      ImageView networkIv = ViewBindings.findChildViewById(rootView, id);
      if (networkIv == null) {
        break missingId;
      }

      id = R.id.network_permission_tv;
      TextView networkPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (networkPermissionTv == null) {
        break missingId;
      }

      id = R.id.network_status_tip_tv;
      TextView networkStatusTipTv = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusTipTv == null) {
        break missingId;
      }

      id = R.id.network_status_tv;
      TextView networkStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusTv == null) {
        break missingId;
      }

      id = R.id.recheck_tv;
      TextView recheckTv = ViewBindings.findChildViewById(rootView, id);
      if (recheckTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new PopWindowNetworkCheckBinding((LinearLayout) rootView, checkResultLayout, checkTv,
          checkingIv, checkingLayout, checkingStatusTv, cloudDelayTv, cloudPackLossTv, ivBack,
          localDelayTv, localPackLossTv, localResultLayout, networkIv, networkPermissionTv,
          networkStatusTipTv, networkStatusTv, recheckTv, titleBar, titleTv);
    }
    // Reached only through a break, so id is the id of the view that failed; getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
