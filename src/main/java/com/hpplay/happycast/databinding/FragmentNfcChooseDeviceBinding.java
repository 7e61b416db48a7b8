/*
 * Binds the fragment_nfc_choose_device layout, whose root is a LinearLayout, to three typed
 * fields: a Button, an ImageView under device_refresh_tv and a RecyclerView. Both inflate methods
 * finish in bind. bind checks the three ids in order and either builds the binding or throws,
 * naming the first id that is absent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentNfcChooseDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final ImageView deviceRefreshTv;

  @NonNull
  public final RecyclerView recyclerDevices;

  private FragmentNfcChooseDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDismiss, @NonNull ImageView deviceRefreshTv,
      @NonNull RecyclerView recyclerDevices) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.deviceRefreshTv = deviceRefreshTv;
    this.recyclerDevices = recyclerDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation and before bind.
   */
  @NonNull
  public static FragmentNfcChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nfc_choose_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcChooseDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is btn_dismiss, device_refresh_tv, recycler_devices. If the first two exist
    // but the RecyclerView does not, id is R.id.recycler_devices when the block exits, and that
    // name is reported.
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.device_refresh_tv;
      ImageView deviceRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRefreshTv == null) {
        break missingId;
      }

      id = R.id.recycler_devices;
      RecyclerView recyclerDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDevices == null) {
        break missingId;
      }

      // Even after all three children are found, the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new FragmentNfcChooseDeviceBinding((LinearLayout) rootView, btnDismiss,
          deviceRefreshTv, recyclerDevices);
    }
    // getResourceName expands the id of the absent view into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
