/*
 * Binds the flplayer_layout_local_video_cast_controller layout: a FrameLayout root with a
 * cast_play_control FrameLayout and three ImageViews. inflate creates the tree, optionally adds it
 * to a parent, and calls bind. bind resolves the four ids in a fixed order and either returns the
 * binding or throws, naming the first id it misses. These four ids and fields are a subset of
 * those in FlplayerLayoutLocalControllerBinding.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class FlplayerLayoutLocalVideoCastControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout castPlayControl;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayControl;

  @NonNull
  public final ImageView thumb;

  private FlplayerLayoutLocalVideoCastControllerBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout castPlayControl, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayControl, @NonNull ImageView thumb) {
    this.root = root;
    this.castPlayControl = castPlayControl;
    this.ivPlay = ivPlay;
    this.ivPlayControl = ivPlayControl;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlplayerLayoutLocalVideoCastControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlplayerLayoutLocalVideoCastControllerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. attachToParent true then needs that
    // parent to be non-null for addView.
    View root = inflater.inflate(R.layout.flplayer_layout_local_video_cast_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlplayerLayoutLocalVideoCastControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the four lookups decides the name reported. For example, with iv_play and thumb
    // both missing, only iv_play is named.
    missingId: {
      id = R.id.cast_play_control;
      FrameLayout castPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (castPlayControl == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_control;
      ImageView ivPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayControl == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new FlplayerLayoutLocalVideoCastControllerBinding((FrameLayout) rootView,
          castPlayControl, ivPlay, ivPlayControl, thumb);
    }
    // The int id becomes a package:id/entry name, for example one ending in id/thumb when only
    // thumb is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
