/*
 * Binds the activity_pc_setting layout, a LinearLayout root with a title bar, back button and two
 * setting rows, to typed final fields. Each inflate overload inflates activity_pc_setting and
 * hands the root to bind. bind resolves the five child ids in a fixed order and builds the holder,
 * or throws naming the first id it could not find.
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

/**
 * Holds one reference per bound view. Nothing here changes after construction, so a binding always
 * reflects the tree it was built from.
 */
public final class ActivityPcSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView disconnectDeviceSetting;

  @NonNull
  public final TextView inviteDeviceSetting;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private ActivityPcSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView disconnectDeviceSetting, @NonNull TextView inviteDeviceSetting,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.disconnectDeviceSetting = disconnectDeviceSetting;
    this.inviteDeviceSetting = inviteDeviceSetting;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, so callers can use it as that type
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityPcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent only supplies layout
    // params, and the explicit addView performs the attach, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pc_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in constructor-argument order. If both title_bar and title_tv are absent, the
      // error names title_bar, because it is checked first.
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.disconnect_device_setting;
      TextView disconnectDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (disconnectDeviceSetting == null) {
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

      // The cast fails with a ClassCastException if bind is given a root that is not a
      // LinearLayout.
      return new ActivityPcSettingBinding((LinearLayout) rootView, backIb, disconnectDeviceSetting,
          inviteDeviceSetting, titleBar, titleTv);
    }
    // id still holds the value set just before the failing lookup, which is why each step assigns
    // id before calling findChildViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
