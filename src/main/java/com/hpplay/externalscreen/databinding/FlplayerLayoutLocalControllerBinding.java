/*
 * Binds the flplayer_layout_local_controller layout. It has a FrameLayout root with a bottom
 * LinearLayout, a cast_play_control FrameLayout, current and total time TextViews, a SeekBar and
 * four ImageViews. inflate creates the tree, optionally adds it to a parent, and hands it to bind.
 * bind resolves all nine ids in a fixed order, returning the binding or throwing with the name of
 * the first id it misses. Four of its ids (cast_play_control, iv_play, iv_play_control, thumb) are
 * also required by FlplayerLayoutLocalVideoCastControllerBinding, so both layouts must keep them.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

/**
 * Instances come only from bind, through the private constructor. Every field is final, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class FlplayerLayoutLocalControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FrameLayout castPlayControl;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayControl;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView totalTime;

  /**
   * Only stores the nine child views and the root. Each was already checked for null in bind.
   */
  private FlplayerLayoutLocalControllerBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout bottomContainer, @NonNull FrameLayout castPlayControl,
      @NonNull TextView currTime, @NonNull ImageView ivPlay, @NonNull ImageView ivPlayControl,
      @NonNull ImageView ivPlayState, @NonNull SeekBar seekBar, @NonNull ImageView thumb,
      @NonNull TextView totalTime) {
    this.root = root;
    this.bottomContainer = bottomContainer;
    this.castPlayControl = castPlayControl;
    this.currTime = currTime;
    this.ivPlay = ivPlay;
    this.ivPlayControl = ivPlayControl;
    this.ivPlayState = ivPlayState;
    this.seekBar = seekBar;
    this.thumb = thumb;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlplayerLayoutLocalControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlplayerLayoutLocalControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from its layout_* attributes.
    // Attaching happens below.
    View root = inflater.inflate(R.layout.flplayer_layout_local_controller, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlplayerLayoutLocalControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order fixes which id is reported. For example, if curr_time and total_time are both
    // absent, id holds R.id.curr_time when the break happens, so only curr_time is named.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cast_play_control;
      FrameLayout castPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (castPlayControl == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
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

      id = R.id.iv_play_state;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      // This id is camel-cased in the layout (seekBar), unlike the snake_case ids around it.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new FlplayerLayoutLocalControllerBinding((FrameLayout) rootView, bottomContainer,
          castPlayControl, currTime, ivPlay, ivPlayControl, ivPlayState, seekBar, thumb, totalTime);
    }
    // getResourceName turns the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
