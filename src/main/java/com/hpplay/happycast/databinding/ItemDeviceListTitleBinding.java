/*
 * Binds the item_device_list_title layout, exposing a divider-like view and a title text alongside
 * the LinearLayout root. Both inflate overloads hand the new view to bind, which requires
 * device_list_line and tv_device_list_title to be present before it builds the binding.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class ItemDeviceListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View deviceListLine;

  @NonNull
  public final TextView tvDeviceListTitle;

  private ItemDeviceListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull View deviceListLine, @NonNull TextView tvDeviceListTitle) {
    this.rootView = rootView;
    this.deviceListLine = deviceListLine;
    this.tvDeviceListTitle = tvDeviceListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; parent, when given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.item_device_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // device_list_line is checked first, so if both views are missing the exception names
      // device_list_line, not tv_device_list_title.
      id = R.id.device_list_line;
      View deviceListLine = rootView.findViewById(id);
      if (deviceListLine == null) {
        break missingId;
      }

      id = R.id.tv_device_list_title;
      TextView tvDeviceListTitle = rootView.findViewById(id);
      if (tvDeviceListTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new ItemDeviceListTitleBinding((LinearLayout) rootView, deviceListLine,
          tvDeviceListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
