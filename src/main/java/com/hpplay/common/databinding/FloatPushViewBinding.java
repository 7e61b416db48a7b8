/*
 * Binds the float_push_view layout, a LinearLayout root with six ImageViews used as controls.
 * inflate creates the tree, optionally attaches it to the given parent, and passes the root to
 * bind, which resolves each control by ID in a fixed order. The first control not found ends the
 * search with a NullPointerException naming its ID. Otherwise all six fields are filled and stay
 * fixed for the binding's lifetime.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class FloatPushViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackward;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivOpenApp;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlaySpeed;

  @NonNull
  public final ImageView ivStop;

  private FloatPushViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackward,
      @NonNull ImageView ivForward, @NonNull ImageView ivOpenApp, @NonNull ImageView ivPause,
      @NonNull ImageView ivPlaySpeed, @NonNull ImageView ivStop) {
    this.rootView = rootView;
    this.ivBackward = ivBackward;
    this.ivForward = ivForward;
    this.ivOpenApp = ivOpenApp;
    this.ivPause = ivPause;
    this.ivPlaySpeed = ivPlaySpeed;
    this.ivStop = ivStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatPushViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatPushViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_push_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatPushViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the ID of that view.
    int id;
    missingId: {
      // This order, ivBackward first and ivStop last, decides which ID the exception reports when
      // several controls are missing.
      id = R.id.ivBackward;
      ImageView ivBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivBackward == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivOpenApp;
      ImageView ivOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenApp == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.ivPlaySpeed;
      ImageView ivPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySpeed == null) {
        break missingId;
      }

      id = R.id.ivStop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; all six controls are known to be non-null at this
      // point.
      return new FloatPushViewBinding((LinearLayout) rootView, ivBackward, ivForward, ivOpenApp,
          ivPause, ivPlaySpeed, ivStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking both ivPause and ivStop fails at the fourth check and reports only
    // ivPause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
