/*
 * Binds an inflated R.layout.item_collect_device tree: either inflate overload builds the views
 * and passes the root to bind. bind finds a CheckBox, two TextViews and an ImageView beneath the
 * LinearLayout root in a fixed order. The private constructor runs only when all four are present,
 * so every public field is non-null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ItemCollectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxOperateData;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView deviceTypeIv;

  private ItemCollectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxOperateData, @NonNull TextView deleteTv,
      @NonNull TextView deviceNameTv, @NonNull ImageView deviceTypeIv) {
    this.rootView = rootView;
    this.checkboxOperateData = checkboxOperateData;
    this.deleteTv = deleteTv;
    this.deviceNameTv = deviceNameTv;
    this.deviceTypeIv = deviceTypeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params while
    // the method still returns the inflated view; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_collect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run checkbox_operate_data, delete_tv, device_name_tv, then device_type_iv. If the
    // first two exist and device_name_tv does not, the break leaves id at device_name_tv, and
    // device_type_iv is never searched.
    missingId: {
      id = R.id.checkbox_operate_data;
      CheckBox checkboxOperateData = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOperateData == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.device_type_iv;
      ImageView deviceTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeIv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException for any other root type.
      return new ItemCollectDeviceBinding((LinearLayout) rootView, checkboxOperateData, deleteTv,
          deviceNameTv, deviceTypeIv);
    }
    // The message carries the resource name of the absent id, so the failing view is identified by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
