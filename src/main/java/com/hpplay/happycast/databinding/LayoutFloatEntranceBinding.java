/*
 * Binds the layout_float_entrance layout, rooted in a FrameLayout, to its close and icon image
 * views. Inflation goes through bind, and bind returns a binding only when both views are found.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class LayoutFloatEntranceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFloatClose;

  @NonNull
  public final ImageView ivFloatIcon;

  private LayoutFloatEntranceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFloatClose, @NonNull ImageView ivFloatIcon) {
    this.rootView = rootView;
    this.ivFloatClose = ivFloatClose;
    this.ivFloatIcon = ivFloatIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached afterwards and only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_float_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivFloatClose is checked before ivFloatIcon, so if both are missing, the message names
      // ivFloatClose.
      id = R.id.ivFloatClose;
      ImageView ivFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatClose == null) {
        break missingId;
      }

      id = R.id.ivFloatIcon;
      ImageView ivFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatIcon == null) {
        break missingId;
      }

      // The cast holds only if the root of the view passed to bind is a FrameLayout. Any other
      // type throws a ClassCastException here, after both lookups have succeeded.
      return new LayoutFloatEntranceBinding((FrameLayout) rootView, ivFloatClose, ivFloatIcon);
    }
    // id is left at the lookup that came back null; getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
