/*
 * Holds the two TextViews, get_free_value_tv and ok_tv, of an inflated free_get_time_pop_layout
 * whose root is a LinearLayout. inflate creates the tree and bind resolves both ids in order,
 * throwing a NullPointerException that names the first missing one.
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

public final class FreeGetTimePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getFreeValueTv;

  @NonNull
  public final TextView okTv;

  private FreeGetTimePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getFreeValueTv, @NonNull TextView okTv) {
    this.rootView = rootView;
    this.getFreeValueTv = getFreeValueTv;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeGetTimePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeGetTimePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added by hand, which
    // requires a non-null parent, and bind still gets the layout root.
    View root = inflater.inflate(R.layout.free_get_time_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeGetTimePopLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.get_free_value_tv;
      TextView getFreeValueTv = rootView.findViewById(id);
      if (getFreeValueTv == null) {
        break missingId;
      }

      // Reached only when get_free_value_tv was found; if ok_tv is absent, the thrown message
      // names ok_tv.
      id = R.id.ok_tv;
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new FreeGetTimePopLayoutBinding((LinearLayout) rootView, getFreeValueTv, okTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
