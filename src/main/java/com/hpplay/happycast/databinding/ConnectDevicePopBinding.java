/*
 * Binds the connect_device_pop tree, a LinearLayout root with a close button and label, a connect
 * area and label, and a title row with an icon and two TextViews. inflate builds and optionally
 * attaches the tree, and bind resolves the eight children by id. The binding is created only when
 * every lookup succeeds. Otherwise the first missing child, in the order they are searched, is
 * named in a NullPointerException. Callers then work through the public fields to set text, icons
 * and click listeners.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ConnectDevicePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final RelativeLayout connectArea;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final LinearLayout deviceTitleLl;

  @NonNull
  public final ImageView iconDeviceCast;

  @NonNull
  public final TextView titleDeviceCast;

  @NonNull
  public final TextView wifiDeviceCast;

  private ConnectDevicePopBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeIb,
      @NonNull TextView closeTv, @NonNull RelativeLayout connectArea, @NonNull TextView connectTv,
      @NonNull LinearLayout deviceTitleLl, @NonNull ImageView iconDeviceCast,
      @NonNull TextView titleDeviceCast, @NonNull TextView wifiDeviceCast) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.closeTv = closeTv;
    this.connectArea = connectArea;
    this.connectTv = connectTv;
    this.deviceTitleLl = deviceTitleLl;
    this.iconDeviceCast = iconDeviceCast;
    this.titleDeviceCast = titleDeviceCast;
    this.wifiDeviceCast = wifiDeviceCast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDevicePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDevicePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, because attaching is done explicitly
    // below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.connect_device_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDevicePopBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The eight lookups run in field order from close_ib to wifi_device_cast, and id is set before
    // each one. A null result breaks out at once, leaving id on that child. For example, if
    // connect_area is missing, the search stops after close_tv and the message names connect_area.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.close_tv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.connect_area;
      RelativeLayout connectArea = ViewBindings.findChildViewById(rootView, id);
      if (connectArea == null) {
        break missingId;
      }

      id = R.id.connect_tv;
      TextView connectTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.device_title_ll;
      LinearLayout deviceTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleLl == null) {
        break missingId;
      }

      id = R.id.icon_device_cast;
      ImageView iconDeviceCast = ViewBindings.findChildViewById(rootView, id);
      if (iconDeviceCast == null) {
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

      // Every child has been found, so the only check left is the cast of the root to
      // LinearLayout, which throws ClassCastException on any other root type.
      return new ConnectDevicePopBinding((LinearLayout) rootView, closeIb, closeTv, connectArea,
          connectTv, deviceTitleLl, iconDeviceCast, titleDeviceCast, wifiDeviceCast);
    }
    // getResourceName converts the id left by the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
