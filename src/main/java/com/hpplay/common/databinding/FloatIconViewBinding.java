/*
 * Binds the float_icon_view layout, exposing two FrameLayout containers and two ImageViews beneath
 * a FrameLayout root. The inflate overloads create the tree and hand the root to bind, which looks
 * up the four children in a fixed order and stops at the first one it cannot find. A binding
 * therefore exists only when all four views were found, and each field refers to a view inside the
 * tree that getRoot returns.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class FloatIconViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivFloatIcon;

  @NonNull
  public final ImageView ivFloatIconMini;

  private FloatIconViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flIcon, @NonNull ImageView ivFloatIcon,
      @NonNull ImageView ivFloatIconMini) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flIcon = flIcon;
    this.ivFloatIcon = ivFloatIcon;
    this.ivFloatIconMini = ivFloatIconMini;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatIconViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the ID of that view.
    int id;
    missingId: {
      // Lookups run in the order flContent, flIcon, ivFloatIcon, ivFloatIconMini, and id is
      // reassigned before each one.
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flIcon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.ivFloatIcon;
      ImageView ivFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatIcon == null) {
        break missingId;
      }

      id = R.id.ivFloatIconMini;
      ImageView ivFloatIconMini = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatIconMini == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast requires a
      // FrameLayout.
      return new FloatIconViewBinding((FrameLayout) rootView, flContent, flIcon, ivFloatIcon,
          ivFloatIconMini);
    }
    // Example: with flContent and flIcon present but ivFloatIcon absent, the block breaks at the
    // third check and the exception names ivFloatIcon, even if ivFloatIconMini is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
