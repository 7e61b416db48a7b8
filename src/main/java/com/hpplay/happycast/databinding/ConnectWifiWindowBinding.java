/*
 * Binds the connect_wifi_window tree, exposing a close ImageView and two TextViews under a
 * RelativeLayout root. The field names drop the connect_wifi prefix that the layout ids carry, so
 * closeIv maps to connect_wifi_close_iv. inflate builds the tree and calls bind, which resolves
 * the three children and fails on the first that is absent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ConnectWifiWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView textTv;

  @NonNull
  public final TextView wifiTv;

  private ConnectWifiWindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView textTv, @NonNull TextView wifiTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.textTv = textTv;
    this.wifiTv = wifiTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectWifiWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectWifiWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself; the addView below does so when asked and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.connect_wifi_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectWifiWindowBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups use the prefixed layout ids, and each one sets id before it searches, so a break
    // leaves id naming the missing view, such as connect_wifi_text_tv when only that one is
    // absent.
    missingId: {
      id = R.id.connect_wifi_close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.connect_wifi_text_tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      id = R.id.connect_wifi_tv;
      TextView wifiTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ConnectWifiWindowBinding((RelativeLayout) rootView, closeIv, textTv, wifiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
