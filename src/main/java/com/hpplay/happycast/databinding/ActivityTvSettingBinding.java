/*
 * Binds the activity_tv_setting layout: inflate builds the tree from the layout resource and hands
 * the root to bind. Bind resolves five child views (a back button, a title bar, its title text and
 * two more TextViews) and keeps them with the root LinearLayout in a holder whose fields never
 * change. Each field is set once in the private constructor, so callers can read them without null
 * checks.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityTvSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView connectionDeviceSetting;

  @NonNull
  public final TextView inviteDeviceSetting;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private ActivityTvSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView connectionDeviceSetting, @NonNull TextView inviteDeviceSetting,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.connectionDeviceSetting = connectionDeviceSetting;
    this.inviteDeviceSetting = inviteDeviceSetting;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot create layout params for the root, so the XML root's
    // layout_ attributes are dropped until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root; with true it would
    // return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_tv_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, back_ib first; each assigns id before searching, so the
      // exception below names the exact view that was not found.
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.connection_device_setting;
      TextView connectionDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (connectionDeviceSetting == null) {
        break missingId;
      }

      id = R.id.invite_device_setting;
      TextView inviteDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (inviteDeviceSetting == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTvSettingBinding((LinearLayout) rootView, backIb, connectionDeviceSetting,
          inviteDeviceSetting, titleBar, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
