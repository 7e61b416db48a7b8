/*
 * Binds the commend_connect_layout tree, exposing two ImageViews under a ConstraintLayout root.
 * inflate builds the tree, attaches it when asked and then calls bind. bind resolves closeIv and
 * then guideConnectIv, and throws as soon as either one is missing.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class CommendConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView guideConnectIv;

  private CommendConnectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ImageView guideConnectIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.guideConnectIv = guideConnectIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommendConnectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommendConnectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the view while still using the parent's layout
    // params; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.commend_connect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommendConnectLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Because id is set before each search, a break leaves id naming the missing ImageView; if
    // both are absent, only closeIv is reported.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.guideConnectIv;
      ImageView guideConnectIv = ViewBindings.findChildViewById(rootView, id);
      if (guideConnectIv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a different root type fails here with
      // ClassCastException.
      return new CommendConnectLayoutBinding((ConstraintLayout) rootView, closeIv, guideConnectIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
