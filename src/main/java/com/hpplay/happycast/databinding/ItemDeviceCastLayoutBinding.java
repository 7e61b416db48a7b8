/*
 * Binds an inflated R.layout.item_device_cast_layout tree whose root is a RelativeLayout, exposing
 * fourteen descendant views: two LinearLayout containers, five ImageViews, six TextViews and one
 * plain View. inflate produces the tree and delegates to bind, which searches each id in
 * declaration order. The instance is constructed only after every lookup succeeds. If any id is
 * absent, bind throws a NullPointerException naming that resource, so the fields are never partly
 * filled.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ItemDeviceCastLayoutBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as RelativeLayout
   * rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so bind's lookup throws ClassCastException if the view carrying this id
   * is another kind.
   */
  @NonNull
  public final LinearLayout connectArea;

  @NonNull
  public final TextView deviceDisconnectTv;

  @NonNull
  public final ImageView deviceSnIv;

  @NonNull
  public final TextView deviceStateTv;

  @NonNull
  public final TextView deviceTagTv;

  @NonNull
  public final LinearLayout deviceTitleLl;

  @NonNull
  public final TextView deviceUpgradeTv;

  @NonNull
  public final ImageView deviceVipIv;

  /**
   * Held as a plain View, so a view of any type under divider_line satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView iconDeviceCast;

  @NonNull
  public final ImageView ivConnectedFlag;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView titleDeviceCast;

  @NonNull
  public final TextView wifiDeviceCast;

  private ItemDeviceCastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout connectArea, @NonNull TextView deviceDisconnectTv,
      @NonNull ImageView deviceSnIv, @NonNull TextView deviceStateTv, @NonNull TextView deviceTagTv,
      @NonNull LinearLayout deviceTitleLl, @NonNull TextView deviceUpgradeTv,
      @NonNull ImageView deviceVipIv, @NonNull View dividerLine, @NonNull ImageView iconDeviceCast,
      @NonNull ImageView ivConnectedFlag, @NonNull ImageView moreIv,
      @NonNull TextView titleDeviceCast, @NonNull TextView wifiDeviceCast) {
    this.rootView = rootView;
    this.connectArea = connectArea;
    this.deviceDisconnectTv = deviceDisconnectTv;
    this.deviceSnIv = deviceSnIv;
    this.deviceStateTv = deviceStateTv;
    this.deviceTagTv = deviceTagTv;
    this.deviceTitleLl = deviceTitleLl;
    this.deviceUpgradeTv = deviceUpgradeTv;
    this.deviceVipIv = deviceVipIv;
    this.dividerLine = dividerLine;
    this.iconDeviceCast = iconDeviceCast;
    this.ivConnectedFlag = ivConnectedFlag;
    this.moreIv = moreIv;
    this.titleDeviceCast = titleDeviceCast;
    this.wifiDeviceCast = wifiDeviceCast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Adding happens below, so the return is still
    // the inflated root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_cast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCastLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With fourteen sequential lookups, only the first absence is reported. For example, if
    // device_state_tv and more_iv are both missing, id stops at device_state_tv and the message
    // never names more_iv.
    missingId: {
      id = R.id.connect_area;
      LinearLayout connectArea = ViewBindings.findChildViewById(rootView, id);
      if (connectArea == null) {
        break missingId;
      }

      id = R.id.device_disconnect_tv;
      TextView deviceDisconnectTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDisconnectTv == null) {
        break missingId;
      }

      id = R.id.device_sn_iv;
      ImageView deviceSnIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSnIv == null) {
        break missingId;
      }

      id = R.id.device_state_tv;
      TextView deviceStateTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateTv == null) {
        break missingId;
      }

      id = R.id.device_tag_tv;
      TextView deviceTagTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTagTv == null) {
        break missingId;
      }

      id = R.id.device_title_ll;
      LinearLayout deviceTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleLl == null) {
        break missingId;
      }

      id = R.id.device_upgrade_tv;
      TextView deviceUpgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceUpgradeTv == null) {
        break missingId;
      }

      id = R.id.device_vip_iv;
      ImageView deviceVipIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceVipIv == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.icon_device_cast;
      ImageView iconDeviceCast = ViewBindings.findChildViewById(rootView, id);
      if (iconDeviceCast == null) {
        break missingId;
      }

      // The layout id is ivConnectedFlag as written, so renaming it in the layout changes the R.id
      // constant this line depends on.
      id = R.id.ivConnectedFlag;
      ImageView ivConnectedFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedFlag == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.title_device_cast;
      TextView titleDeviceCast = ViewBindings.findChildViewById(rootView, id);
      if (titleDeviceCast == null) {
        break missingId;
      }

      id = R.id.wifi_device_cast;
      TextView wifiDeviceCast = ViewBindings.findChildViewById(rootView, id);
      if (wifiDeviceCast == null) {
        break missingId;
      }

      // All fourteen views are passed in the constructor's parameter order; the cast needs a
      // RelativeLayout root or throws ClassCastException.
      return new ItemDeviceCastLayoutBinding((RelativeLayout) rootView, connectArea,
          deviceDisconnectTv, deviceSnIv, deviceStateTv, deviceTagTv, deviceTitleLl,
          deviceUpgradeTv, deviceVipIv, dividerLine, iconDeviceCast, ivConnectedFlag, moreIv,
          titleDeviceCast, wifiDeviceCast);
    }
    // Reached only by a break, with id still the failing one, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
