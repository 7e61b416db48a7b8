/*
 * Binds the cast_new_app_more_layout tree, whose only exposed view is its LinearLayout root.
 * inflate builds it and then calls bind, which just checks and casts the root.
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

public final class CastNewAppMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CastNewAppMoreLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastNewAppMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastNewAppMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cast_new_app_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastNewAppMoreLayoutBinding bind(@NonNull View rootView) {
    // No child lookups run here, so this null check and the cast below are the only validation. A
    // root that is not a LinearLayout fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CastNewAppMoreLayoutBinding((LinearLayout) rootView);
  }
}
