/*
 * Binds the no_found_device_layout layout to a title text view and three MultipleItemView rows.
 * inflate passes the inflated root to bind. bind requires all four views to be present below that
 * root before it constructs the binding, and callers then work with the rows through the public
 * fields.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

public final class NoFoundDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three rows share the MultipleItemView type and differ only in their IDs, so the field name
   * is the only thing that tells them apart.
   */
  @NonNull
  public final MultipleItemView downLoadTvMv;

  @NonNull
  public final TextView noFoundDeviceTitleTv;

  @NonNull
  public final MultipleItemView openBluetoothMv;

  @NonNull
  public final MultipleItemView sameWifiMv;

  private NoFoundDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultipleItemView downLoadTvMv, @NonNull TextView noFoundDeviceTitleTv,
      @NonNull MultipleItemView openBluetoothMv, @NonNull MultipleItemView sameWifiMv) {
    this.rootView = rootView;
    this.downLoadTvMv = downLoadTvMv;
    this.noFoundDeviceTitleTv = noFoundDeviceTitleTv;
    this.openBluetoothMv = openBluetoothMv;
    this.sameWifiMv = sameWifiMv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFoundDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the branch that calls parent.addView
    // is never reached from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFoundDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_found_device_layout, parent, false);
    // Attachment requires a non-null parent; when parent is null, attachToParent must be false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFoundDeviceLayoutBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // These IDs are camelCase in the layout, so the resource names here match the field names
      // directly.
      id = R.id.downLoadTvMv;
      MultipleItemView downLoadTvMv = ViewBindings.findChildViewById(rootView, id);
      if (downLoadTvMv == null) {
        break missingId;
      }

      id = R.id.noFoundDeviceTitleTv;
      TextView noFoundDeviceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noFoundDeviceTitleTv == null) {
        break missingId;
      }

      id = R.id.openBluetoothMv;
      MultipleItemView openBluetoothMv = ViewBindings.findChildViewById(rootView, id);
      if (openBluetoothMv == null) {
        break missingId;
      }

      id = R.id.sameWifiMv;
      MultipleItemView sameWifiMv = ViewBindings.findChildViewById(rootView, id);
      if (sameWifiMv == null) {
        break missingId;
      }

      return new NoFoundDeviceLayoutBinding((ConstraintLayout) rootView, downLoadTvMv,
          noFoundDeviceTitleTv, openBluetoothMv, sameWifiMv);
    }
    // Reached only by a break, with id naming the missing view. For example, if only sameWifiMv is
    // absent, the first three checks pass and the message names sameWifiMv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
