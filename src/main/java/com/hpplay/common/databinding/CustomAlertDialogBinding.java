/*
 * Binds the custom_alert_dialog layout to typed references: a root LinearLayout and three
 * TextViews, each held in a final field. Both inflate overloads create the view tree and pass its
 * root to bind, which resolves every child by id. An instance exists only when all three children
 * were found; otherwise bind throws instead of returning a partial binding.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTvButton;

  @NonNull
  public final TextView alertTvContent;

  @NonNull
  public final TextView alertTvTitle;

  private CustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTvButton, @NonNull TextView alertTvContent,
      @NonNull TextView alertTvTitle) {
    this.rootView = rootView;
    this.alertTvButton = alertTvButton;
    this.alertTvContent = alertTvContent;
    this.alertTvTitle = alertTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and it makes the
    // returned view the layout's own root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null leaves the block with id still set. So if
    // alert_tv_content and alert_tv_title are both absent, the message names alert_tv_content.
    missingId: {
      id = R.id.alert_tv_button;
      TextView alertTvButton = ViewBindings.findChildViewById(rootView, id);
      if (alertTvButton == null) {
        break missingId;
      }

      id = R.id.alert_tv_content;
      TextView alertTvContent = ViewBindings.findChildViewById(rootView, id);
      if (alertTvContent == null) {
        break missingId;
      }

      id = R.id.alert_tv_title;
      TextView alertTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTvTitle == null) {
        break missingId;
      }

      return new CustomAlertDialogBinding((LinearLayout) rootView, alertTvButton, alertTvContent,
          alertTvTitle);
    }
    // getResourceName turns the saved id into a readable name such as package:id/alert_tv_title
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
