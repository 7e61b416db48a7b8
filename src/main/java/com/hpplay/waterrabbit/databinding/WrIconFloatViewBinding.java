/*
 * Binds the floating icon layout, whose only exposed view is its RelativeLayout root. The inflate
 * overloads inflate the layout and pass the resulting view to bind, which wraps it.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

/**
 * A view binding for the {@link android.widget.RelativeLayout}
 * root layout of {@code layout/wr_icon_float_view.xml}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class WrIconFloatViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WrIconFloatViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrIconFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrIconFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation rather than by the inflater, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wr_icon_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrIconFloatViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed here; a root that is not a RelativeLayout fails with
    // ClassCastException.
    return new WrIconFloatViewBinding((RelativeLayout) rootView);
  }
}
