/*
 * Binds the activity_cast_devices_choose layout. Its root is a DragNestedScrollLayout holding a
 * content container, a close button, a photo, network icon and name views, a RadioGroup with scan
 * and input RadioButtons, a title bar and a description TextView. Both inflate overloads inflate
 * the layout and pass it to bind. bind resolves each child id in order. It takes the drag layout
 * directly from the root instead of searching for it, so the root and containerDragLayout are one
 * object.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.DragNestedScrollLayout;

public final class ActivityCastDevicesChooseBinding implements ViewBinding {
  @NonNull
  private final DragNestedScrollLayout rootView;

  @NonNull
  public final FrameLayout containerDevicesChoose;

  /**
   * This field refers to the same DragNestedScrollLayout that getRoot returns. Either reference
   * reaches the root view.
   */
  @NonNull
  public final DragNestedScrollLayout containerDragLayout;

  @NonNull
  public final LinearLayout contentCastDevicesChoose;

  @NonNull
  public final ImageView deviceChooseCloseIb;

  @NonNull
  public final ImageView deviceChoosePhoto;

  @NonNull
  public final RadioButton inputConnectRb;

  @NonNull
  public final ImageView netIv;

  @NonNull
  public final TextView netNameTv;

  @NonNull
  public final RadioButton scanConnectRb;

  @NonNull
  public final RadioGroup switchScanCodeLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvDesc;

  private ActivityCastDevicesChooseBinding(@NonNull DragNestedScrollLayout rootView,
      @NonNull FrameLayout containerDevicesChoose,
      @NonNull DragNestedScrollLayout containerDragLayout,
      @NonNull LinearLayout contentCastDevicesChoose, @NonNull ImageView deviceChooseCloseIb,
      @NonNull ImageView deviceChoosePhoto, @NonNull RadioButton inputConnectRb,
      @NonNull ImageView netIv, @NonNull TextView netNameTv, @NonNull RadioButton scanConnectRb,
      @NonNull RadioGroup switchScanCodeLayout, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.containerDevicesChoose = containerDevicesChoose;
    this.containerDragLayout = containerDragLayout;
    this.contentCastDevicesChoose = contentCastDevicesChoose;
    this.deviceChooseCloseIb = deviceChooseCloseIb;
    this.deviceChoosePhoto = deviceChoosePhoto;
    this.inputConnectRb = inputConnectRb;
    this.netIv = netIv;
    this.netNameTv = netNameTv;
    this.scanConnectRb = scanConnectRb;
    this.switchScanCodeLayout = switchScanCodeLayout;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public DragNestedScrollLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCastDevicesChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastDevicesChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below. Passing attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cast_devices_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCastDevicesChooseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.container_devices_choose;
      // findChildViewById searches only the root's children. A null result stops the checks at
      // container_devices_choose.
      FrameLayout containerDevicesChoose = ViewBindings.findChildViewById(rootView, id);
      if (containerDevicesChoose == null) {
        break missingId;
      }

      // The drag layout is taken as the root itself, because the child search never returns the
      // root view. This cast runs after the first lookup, so a root of another type throws
      // ClassCastException before the remaining ids are checked.
      DragNestedScrollLayout containerDragLayout = (DragNestedScrollLayout) rootView;

      id = R.id.content_cast_devices_choose;
      LinearLayout contentCastDevicesChoose = ViewBindings.findChildViewById(rootView, id);
      if (contentCastDevicesChoose == null) {
        break missingId;
      }

      id = R.id.device_choose_close_ib;
      ImageView deviceChooseCloseIb = ViewBindings.findChildViewById(rootView, id);
      if (deviceChooseCloseIb == null) {
        break missingId;
      }

      id = R.id.device_choose_photo;
      ImageView deviceChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deviceChoosePhoto == null) {
        break missingId;
      }

      id = R.id.input_connect_rb;
      RadioButton inputConnectRb = ViewBindings.findChildViewById(rootView, id);
      if (inputConnectRb == null) {
        break missingId;
      }

      id = R.id.net_iv;
      ImageView netIv = ViewBindings.findChildViewById(rootView, id);
      if (netIv == null) {
        break missingId;
      }

      id = R.id.net_name_tv;
      TextView netNameTv = ViewBindings.findChildViewById(rootView, id);
      if (netNameTv == null) {
        break missingId;
      }

      id = R.id.scan_connect_rb;
      RadioButton scanConnectRb = ViewBindings.findChildViewById(rootView, id);
      if (scanConnectRb == null) {
        break missingId;
      }

      id = R.id.switch_scan_code_layout;
      // The RadioGroup and its two RadioButton entries are bound as separate fields. Callers can
      // read the checked state through either the group or the buttons.
      RadioGroup switchScanCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchScanCodeLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerDragLayout.
      return new ActivityCastDevicesChooseBinding((DragNestedScrollLayout) rootView,
          containerDevicesChoose, containerDragLayout, contentCastDevicesChoose,
          deviceChooseCloseIb, deviceChoosePhoto, inputConnectRb, netIv, netNameTv, scanConnectRb,
          switchScanCodeLayout, titleBar, tvDesc);
    }
    // Names the first id that was not found, in package:type/entry form, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
