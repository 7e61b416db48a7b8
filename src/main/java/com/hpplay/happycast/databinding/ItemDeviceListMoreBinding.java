/*
 * Binds the item_device_list_more layout, which has no child views bound here, so the binding
 * holds only its LinearLayout root. Inflate creates the view and bind wraps it without any
 * lookups.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class ItemDeviceListMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDeviceListMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_list_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListMoreBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is just rootView, since
    // there are no ids to check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails this cast with a ClassCastException.
    return new ItemDeviceListMoreBinding((LinearLayout) rootView);
  }
}
