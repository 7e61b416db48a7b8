/*
 * Wraps the empty desk file view, a layout whose root LinearLayout is the only bound view, and
 * exposes it both as getRoot() and as container. The inflate methods build the tree and pass it to
 * bind, which only checks and casts the root.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

public final class EmptyDeskFileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private EmptyDeskFileViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDeskFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDeskFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_desk_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDeskFileViewBinding bind(@NonNull View rootView) {
    // With no child lookups, the only failure checked here is a null root, reported by parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView end up as the same object; a root that is not a LinearLayout fails
    // with ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    return new EmptyDeskFileViewBinding((LinearLayout) rootView, container);
  }
}
