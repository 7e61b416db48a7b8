/*
 * Exposes the views of the item_button layout: an image view, an EditText, an image submit view
 * and the LinearLayout holding them, all under a FrameLayout root. inflate builds the tree,
 * optionally adds it to a parent and then calls bind. bind resolves the four ids in a fixed order
 * and either throws for the first one missing or passes them all to the private constructor. The
 * fields never change after construction.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final EditText etCastWeb;

  @NonNull
  public final ImageView ivCastWebSubmit;

  @NonNull
  public final LinearLayout layoutWebCast;

  private ItemButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView button,
      @NonNull EditText etCastWeb, @NonNull ImageView ivCastWebSubmit,
      @NonNull LinearLayout layoutWebCast) {
    this.rootView = rootView;
    this.button = button;
    this.etCastWeb = etCastWeb;
    this.ivCastWebSubmit = ivCastWebSubmit;
    this.layoutWebCast = layoutWebCast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree. With a null parent no container layout params apply, and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToChild) {
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block early. Because id is assigned just before each lookup,
    // a missing etCastWeb makes the message name etCastWeb even though button was found.
    missingId: {
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.etCastWeb;
      EditText etCastWeb = ViewBindings.findChildViewById(rootView, id);
      if (etCastWeb == null) {
        break missingId;
      }

      id = R.id.ivCastWebSubmit;
      ImageView ivCastWebSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivCastWebSubmit == null) {
        break missingId;
      }

      id = R.id.layoutWebCast;
      LinearLayout layoutWebCast = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebCast == null) {
        break missingId;
      }

      return new ItemButtonBinding((FrameLayout) rootView, button, etCastWeb, ivCastWebSubmit,
          layoutWebCast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
