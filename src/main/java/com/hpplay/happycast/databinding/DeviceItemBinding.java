/*
 * Wraps the device_item layout, exposing eleven children (seven TextViews and four ImageViews) as
 * final fields under a LinearLayout root. Either inflate overload creates the tree and hands it to
 * bind. bind resolves every child by id in a fixed order and builds the binding only when all
 * eleven exist. On the first missing id it stops and throws an exception naming that id's
 * resource.
 */
package com.hpplay.happycast.databinding;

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

import com.hpplay.happycast.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceCollectText;

  @NonNull
  public final ImageView deviceConnectLoadingImage;

  @NonNull
  public final ImageView deviceConnectSuccessImage;

  @NonNull
  public final TextView deviceControllerText;

  @NonNull
  public final TextView deviceMirrorQuitText;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView deviceRecommendText;

  @NonNull
  public final TextView deviceRemarkText;

  @NonNull
  public final TextView deviceSettingText;

  @NonNull
  public final ImageView deviceTypeImage;

  @NonNull
  public final ImageView deviceVipImage;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found and
   * is non-null.
   */
  private DeviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceCollectTv,
      @NonNull ImageView deviceConnectLoadingIv, @NonNull ImageView deviceConnectSuccessIv,
      @NonNull TextView deviceControllerTv, @NonNull TextView deviceMirrorQuitTv,
      @NonNull TextView deviceNameTv, @NonNull TextView deviceRecommendTv,
      @NonNull TextView deviceRemarkTv, @NonNull TextView deviceSettingTv,
      @NonNull ImageView deviceTypeIv, @NonNull ImageView deviceVipIv) {
    this.rootView = rootView;
    this.deviceCollectText = deviceCollectTv;
    this.deviceConnectLoadingImage = deviceConnectLoadingIv;
    this.deviceConnectSuccessImage = deviceConnectSuccessIv;
    this.deviceControllerText = deviceControllerTv;
    this.deviceMirrorQuitText = deviceMirrorQuitTv;
    this.deviceNameText = deviceNameTv;
    this.deviceRecommendText = deviceRecommendTv;
    this.deviceRemarkText = deviceRemarkTv;
    this.deviceSettingText = deviceSettingTv;
    this.deviceTypeImage = deviceTypeIv;
    this.deviceVipImage = deviceVipIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below does it, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // The checks run from device_collect_tv to device_vip_iv, each assigning id first, so a break
    // leaves id on the id that was not found; e.g. if the first six are present and
    // device_recommend_tv is absent, the exception names device_recommend_tv and the remaining
    // four are never looked up.
    missingId: {
      id = R.id.device_collect_tv;
      TextView deviceCollectText = ViewBindings.findChildViewById(rootView, id);
      if (deviceCollectText == null) {
        break missingId;
      }

      id = R.id.device_connect_loading_iv;
      ImageView deviceConnectLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectLoadingImage == null) {
        break missingId;
      }

      id = R.id.device_connect_success_iv;
      ImageView deviceConnectSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectSuccessImage == null) {
        break missingId;
      }

      id = R.id.device_controller_tv;
      TextView deviceControllerText = ViewBindings.findChildViewById(rootView, id);
      if (deviceControllerText == null) {
        break missingId;
      }

      id = R.id.device_mirror_quit_tv;
      TextView deviceMirrorQuitText = ViewBindings.findChildViewById(rootView, id);
      if (deviceMirrorQuitText == null) {
        break missingId;
      }

      // The device_name_tv id is also looked up in the popup binding; here it is resolved only
      // inside this item's root, so the two do not clash.
      id = R.id.device_name_tv;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.device_recommend_tv;
      TextView deviceRecommendText = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecommendText == null) {
        break missingId;
      }

      id = R.id.device_remark_tv;
      TextView deviceRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (deviceRemarkText == null) {
        break missingId;
      }

      id = R.id.device_setting_tv;
      TextView deviceSettingText = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingText == null) {
        break missingId;
      }

      id = R.id.device_type_iv;
      ImageView deviceTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeImage == null) {
        break missingId;
      }

      id = R.id.device_vip_iv;
      ImageView deviceVipImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceVipImage == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the cast fails with a
      // ClassCastException if the inflated root is not a LinearLayout.
      return new DeviceItemBinding((LinearLayout) rootView, deviceCollectText,
          deviceConnectLoadingImage, deviceConnectSuccessImage, deviceControllerText,
          deviceMirrorQuitText, deviceNameText, deviceRecommendText, deviceRemarkText,
          deviceSettingText, deviceTypeImage, deviceVipImage);
    }
    // getResourceName gives a readable package:id/entry name; only the first missing view is
    // reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
