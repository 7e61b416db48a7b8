/*
 * Binds the notification_permission_window layout, a RelativeLayout root holding one CheckBox and
 * four TextViews, so callers reach the five children through public final fields. Both inflate
 * overloads inflate without attaching, add the root to the parent only on request, and then call
 * bind. bind resolves the IDs in a set order and either returns a complete binding or throws,
 * naming the first absent ID.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class NotificationPermissionWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CheckBox, so callers can read and change its checked state directly. The lookup requires the
   * view under notify_per_check to be a CheckBox or a subclass.
   */
  @NonNull
  public final CheckBox notifyPerCheck;

  @NonNull
  public final TextView notifyPerContentTv;

  @NonNull
  public final TextView notifyPerGo;

  @NonNull
  public final TextView notifyPerIgore;

  @NonNull
  public final TextView notifyPerTitleTv;

  private NotificationPermissionWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox notifyPerCheck, @NonNull TextView notifyPerContentTv,
      @NonNull TextView notifyPerGo, @NonNull TextView notifyPerIgore,
      @NonNull TextView notifyPerTitleTv) {
    this.rootView = rootView;
    this.notifyPerCheck = notifyPerCheck;
    this.notifyPerContentTv = notifyPerContentTv;
    this.notifyPerGo = notifyPerGo;
    this.notifyPerIgore = notifyPerIgore;
    this.notifyPerTitleTv = notifyPerTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPermissionWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPermissionWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_permission_window, parent, false);
    // Skipped when false, so a caller that passes a parent with false gets a root with layout
    // parameters for that parent that is still detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPermissionWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With five lookups, the order notify_per_check, notify_per_content_tv, notify_per_go,
    // notify_per_igore, notify_per_title_tv decides which ID is reported. If both the second and
    // fifth are missing, the break after the second leaves id on notify_per_content_tv.
    missingId: {
      id = R.id.notify_per_check;
      CheckBox notifyPerCheck = ViewBindings.findChildViewById(rootView, id);
      if (notifyPerCheck == null) {
        break missingId;
      }

      id = R.id.notify_per_content_tv;
      TextView notifyPerContentTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyPerContentTv == null) {
        break missingId;
      }

      id = R.id.notify_per_go;
      TextView notifyPerGo = ViewBindings.findChildViewById(rootView, id);
      if (notifyPerGo == null) {
        break missingId;
      }

      id = R.id.notify_per_igore;
      TextView notifyPerIgore = ViewBindings.findChildViewById(rootView, id);
      if (notifyPerIgore == null) {
        break missingId;
      }

      id = R.id.notify_per_title_tv;
      TextView notifyPerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyPerTitleTv == null) {
        break missingId;
      }

      return new NotificationPermissionWindowBinding((RelativeLayout) rootView, notifyPerCheck,
          notifyPerContentTv, notifyPerGo, notifyPerIgore, notifyPerTitleTv);
    }
    // The resource name is appended to the NullPointerException message, so a caller catching it
    // can see which layout ID was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
