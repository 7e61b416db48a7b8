/*
 * Gives typed access to the activity_device_list layout: a ConstraintLayout root and sixteen
 * public view fields. fifteen of those fields are found by id, and one, rootContainer, is the root
 * itself. The inflate overloads produce the tree and pass its root to bind. bind checks each
 * required id in a fixed order and stops at the first missing one. It builds the binding only when
 * all of them are present, after which every field is final and non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.BounceNestedScrollView;
import com.hpplay.happycast.view.DeviceStatusView;
import com.hpplay.happycast.view.DevicesCastView;
import com.hpplay.happycast.view.widget.AIWebView;

public final class ActivityDeviceListBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; getRoot returns it, and rootContainer refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is guaranteed non-null, because bind throws before construction if any
   * lookup fails.
   */
  @NonNull
  public final AIWebView aiWebview;

  @NonNull
  public final RelativeLayout aiWebviewRoot;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView currentNetTv;

  @NonNull
  public final DevicesCastView devicesCastLayout;

  @NonNull
  public final DeviceStatusView devicesStatusLayout;

  @NonNull
  public final ImageView ivBottomConfigRes;

  @NonNull
  public final ImageView ivConfigRes;

  @NonNull
  public final ImageView ivJumpConnect;

  @NonNull
  public final LinearLayout llPinCode;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final BounceNestedScrollView nestedScrollView;

  /**
   * Not looked up by id: bind assigns the root view here, so this and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvCollapseHistory;

  /**
   * Private, so the only caller is bind, and only after every required view has been found;
   * arguments are stored as given.
   */
  private ActivityDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AIWebView aiWebview, @NonNull RelativeLayout aiWebviewRoot,
      @NonNull ImageView closeIv, @NonNull TextView currentNetTv,
      @NonNull DevicesCastView devicesCastLayout, @NonNull DeviceStatusView devicesStatusLayout,
      @NonNull ImageView ivBottomConfigRes, @NonNull ImageView ivConfigRes,
      @NonNull ImageView ivJumpConnect, @NonNull LinearLayout llPinCode,
      @NonNull LinearLayout llQrCode, @NonNull BounceNestedScrollView nestedScrollView,
      @NonNull ConstraintLayout rootContainer, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv, @NonNull TextView tvCollapseHistory) {
    this.rootView = rootView;
    this.aiWebview = aiWebview;
    this.aiWebviewRoot = aiWebviewRoot;
    this.closeIv = closeIv;
    this.currentNetTv = currentNetTv;
    this.devicesCastLayout = devicesCastLayout;
    this.devicesStatusLayout = devicesStatusLayout;
    this.ivBottomConfigRes = ivBottomConfigRes;
    this.ivConfigRes = ivConfigRes;
    this.ivJumpConnect = ivJumpConnect;
    this.llPinCode = llPinCode;
    this.llQrCode = llQrCode;
    this.nestedScrollView = nestedScrollView;
    this.rootContainer = rootContainer;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.tvCollapseHistory = tvCollapseHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller is responsible for placing getRoot()
    // into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false still lets the inflater give the root LayoutParams
    // suited to that parent, without adding it yet.
    View root = inflater.inflate(R.layout.activity_device_list, parent, false);
    // Adding the view here instead of through the inflater keeps root pointing at the layout's own
    // root for bind; attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each search so that, on a break, it identifies the missing view.
    // Example: with ai_webview present but ai_webview_root absent, id is R.id.ai_webview_root,
    // later lookups never run, and the message names ai_webview_root.
    missingId: {
      id = R.id.ai_webview;
      // A null result from findChildViewById means the id was not found, and that null is the only
      // trigger for leaving the block early.
      AIWebView aiWebview = ViewBindings.findChildViewById(rootView, id);
      if (aiWebview == null) {
        break missingId;
      }

      id = R.id.ai_webview_root;
      RelativeLayout aiWebviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (aiWebviewRoot == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.current_net_tv;
      TextView currentNetTv = ViewBindings.findChildViewById(rootView, id);
      if (currentNetTv == null) {
        break missingId;
      }

      id = R.id.devices_cast_layout;
      DevicesCastView devicesCastLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicesCastLayout == null) {
        break missingId;
      }

      id = R.id.devices_status_layout;
      DeviceStatusView devicesStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicesStatusLayout == null) {
        break missingId;
      }

      id = R.id.ivBottomConfigRes;
      ImageView ivBottomConfigRes = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomConfigRes == null) {
        break missingId;
      }

      id = R.id.ivConfigRes;
      ImageView ivConfigRes = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigRes == null) {
        break missingId;
      }

      id = R.id.iv_jump_connect;
      ImageView ivJumpConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivJumpConnect == null) {
        break missingId;
      }

      id = R.id.llPinCode;
      LinearLayout llPinCode = ViewBindings.findChildViewById(rootView, id);
      if (llPinCode == null) {
        break missingId;
      }

      id = R.id.llQrCode;
      LinearLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BounceNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // This cast runs in the middle of the sequence, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if title_bar or a later view is also missing.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvCollapseHistory;
      TextView tvCollapseHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseHistory == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again for the rootView
      // field.
      return new ActivityDeviceListBinding((ConstraintLayout) rootView, aiWebview, aiWebviewRoot,
          closeIv, currentNetTv, devicesCastLayout, devicesStatusLayout, ivBottomConfigRes,
          ivConfigRes, ivJumpConnect, llPinCode, llQrCode, nestedScrollView, rootContainer,
          titleBar, titleTv, tvCollapseHistory);
    }
    // Only a break leads here; getResourceName converts the numeric id into its readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
