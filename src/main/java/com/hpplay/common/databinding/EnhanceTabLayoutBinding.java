/*
 * Gives typed access to the single TabLayout in the enhance_tab_layout layout, whose root is a
 * FrameLayout. inflate creates the view tree and optionally attaches it to a parent, then bind
 * finds the tab view under the root and stores both. If the tab view cannot be found, bind throws
 * a NullPointerException naming the missing ID.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.hpplay.common.R;

public final class EnhanceTabLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout enhanceTabView;

  private EnhanceTabLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout enhanceTabView) {
    this.rootView = rootView;
    this.enhanceTabView = enhanceTabView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnhanceTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnhanceTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root gets matching layout parameters; attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enhance_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnhanceTabLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the ID of that view.
    int id;
    missingId: {
      id = R.id.enhance_tab_view;
      // The lookup searches the children below rootView, so the tab view must be a descendant
      // rather than the root itself.
      TabLayout enhanceTabView = ViewBindings.findChildViewById(rootView, id);
      if (enhanceTabView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new EnhanceTabLayoutBinding((FrameLayout) rootView, enhanceTabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
