/*
 * Holds the views of an inflated dialog_device_list_cast layout: the DevicesCastView found under
 * device_list_dialog_cast and the ConstraintLayout root. bind makes the only lookup and throws a
 * NullPointerException naming the id when that view is absent. The inflate overloads just create
 * the tree and pass its root to bind.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.DevicesCastView;

public final class DialogDeviceListCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DevicesCastView deviceListDialogCast;

  /**
   * Refers to the same object as rootView, because bind passes the root view for both; it is not
   * looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootDevicesFragment;

  private DialogDeviceListCastBinding(@NonNull ConstraintLayout rootView,
      @NonNull DevicesCastView deviceListDialogCast,
      @NonNull ConstraintLayout rootDevicesFragment) {
    this.rootView = rootView;
    this.deviceListDialogCast = deviceListDialogCast;
    this.rootDevicesFragment = rootDevicesFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceListCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceListCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_list_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceListCastBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.device_list_dialog_cast;
      DevicesCastView deviceListDialogCast = rootView.findViewById(id);
      if (deviceListDialogCast == null) {
        break missingId;
      }

      // Taken directly from the root without a lookup, so it cannot be missing; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootDevicesFragment = (ConstraintLayout) rootView;

      return new DialogDeviceListCastBinding((ConstraintLayout) rootView, deviceListDialogCast,
          rootDevicesFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
