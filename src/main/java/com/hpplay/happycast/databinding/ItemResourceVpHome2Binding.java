/*
 * Binds the item_resource_vp_home_2 layout, a ConstraintLayout holding one foreground
 * FilletImageView, to a typed object. The inflate overloads create the view and pass it to bind;
 * bind checks that the foreground image exists and fails with its resource name if it does not. Of
 * the two home layouts, this one binds only the foreground and has no background image.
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

public final class ItemResourceVpHome2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilletImageView ivForeground;

  private ItemResourceVpHome2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FilletImageView ivForeground) {
    this.rootView = rootView;
    this.ivForeground = ivForeground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResourceVpHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResourceVpHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to derive the root's layout parameters during inflation. Attaching happens
    // separately through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_resource_vp_home_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResourceVpHome2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_foreground;
      FilletImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivForeground == null) {
        break missingId;
      }

      // The constructor receives the root cast to ConstraintLayout, so the layout must keep that
      // root type for this binding to work.
      return new ItemResourceVpHome2Binding((ConstraintLayout) rootView, ivForeground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
