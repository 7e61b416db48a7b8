/*
 * Binds the item_resource_vp_home layout, a ConstraintLayout with a background and a foreground
 * FilletImageView stacked in one cell, to typed fields. The inflate overloads produce the view
 * tree and call bind. bind requires both images, checking the background before the foreground,
 * and then stores them in final fields via the private constructor. The fields and bind logic
 * match ItemResourceVpHome2Binding apart from the extra background image.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.FilletImageView;

public final class ItemResourceVpHomeBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final FilletImageView ivBackground;

  @NonNull
  public final FilletImageView ivForeground;

  private ItemResourceVpHomeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull FilletImageView ivBackground, @NonNull FilletImageView ivForeground) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivForeground = ivForeground;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResourceVpHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResourceVpHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout parameters for the root. Attaching is left to
    // the explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_resource_vp_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResourceVpHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when both images are absent the exception names iv_background.
      id = R.id.iv_background;
      FilletImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_foreground;
      FilletImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivForeground == null) {
        break missingId;
      }

      // Both images were found at this point; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemResourceVpHomeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          ivBackground, ivForeground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
