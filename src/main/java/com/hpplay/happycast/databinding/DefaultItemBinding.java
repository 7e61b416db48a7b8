/*
 * Wraps the default_item layout, whose binding exposes only its ConstraintLayout root and no child
 * views. inflate builds the tree and bind wraps it without any lookups.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class DefaultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DefaultItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on, this check is the only thing stopping a null root from
    // being stored and later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the layout root is not a ConstraintLayout.
    return new DefaultItemBinding((ConstraintLayout) rootView);
  }
}
