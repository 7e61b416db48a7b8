/*
 * Wraps the RelativeLayout at the root of the icon_float_view layout and returns it from getRoot.
 * The layout supplies no child views to this binding, so bind only checks for null and casts.
 * Callers either inflate through one of the two inflate overloads or pass an already inflated view
 * to bind.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.common.R;

public final class IconFloatViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private IconFloatViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_float_view, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException. The
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconFloatViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IconFloatViewBinding((RelativeLayout) rootView);
  }
}
