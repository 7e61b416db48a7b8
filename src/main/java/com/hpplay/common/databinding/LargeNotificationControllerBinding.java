/*
 * Binds the large_notification_controller layout to public final fields so callers can reach each
 * child without their own ID lookups: a LinearLayout root holding six ImageViews, two ProgressBars
 * and one TextView. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up all nine IDs in a fixed order and calls the private constructor only when every one is found.
 * A binding therefore never holds a null field, and a layout missing any of these IDs fails at
 * bind time rather than at first use.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

/**
 * A view binding class for the layout file `large_notification_controller.xml`.
 */
public final class LargeNotificationControllerBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type comes from the cast in bind, so a root that is not a
   * LinearLayout throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddVolume;

  @NonNull
  public final ImageView ivDecVolume;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final ImageView ivFastRewind;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ImageView ivStop;

  /**
   * Declared as ProgressBar, so bind accepts any ProgressBar subclass under this ID, but callers
   * see only the ProgressBar API.
   */
  @NonNull
  public final ProgressBar sbPlayProgress;

  @NonNull
  public final TextView tvFilmName;

  @NonNull
  public final ProgressBar volumeProgress;

  private LargeNotificationControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddVolume, @NonNull ImageView ivDecVolume,
      @NonNull ImageView ivFastForward, @NonNull ImageView ivFastRewind,
      @NonNull ImageView ivPlayState, @NonNull ImageView ivStop,
      @NonNull ProgressBar sbPlayProgress, @NonNull TextView tvFilmName,
      @NonNull ProgressBar volumeProgress) {
    this.rootView = rootView;
    this.ivAddVolume = ivAddVolume;
    this.ivDecVolume = ivDecVolume;
    this.ivFastForward = ivFastForward;
    this.ivFastRewind = ivFastRewind;
    this.ivPlayState = ivPlayState;
    this.ivStop = ivStop;
    this.sbPlayProgress = sbPlayProgress;
    this.tvFilmName = tvFilmName;
    this.volumeProgress = volumeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LargeNotificationControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive the root's layout parameters
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeNotificationControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.large_notification_controller, parent, false);
    // The inflater above was told not to attach, so this addView is the only place the root joins
    // the parent, and it runs before bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeNotificationControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup. On a null result the break leaves id naming
    // the first missing view in this order, and views already found are dropped.
    missingId: {
      id = R.id.iv_add_volume;
      ImageView ivAddVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivAddVolume == null) {
        break missingId;
      }

      id = R.id.iv_dec_volume;
      ImageView ivDecVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivDecVolume == null) {
        break missingId;
      }

      id = R.id.iv_fast_forward;
      ImageView ivFastForward = ViewBindings.findChildViewById(rootView, id);
      if (ivFastForward == null) {
        break missingId;
      }

      id = R.id.iv_fast_rewind;
      ImageView ivFastRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivFastRewind == null) {
        break missingId;
      }

      id = R.id.iv_play_state;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.sb_play_progress;
      ProgressBar sbPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayProgress == null) {
        break missingId;
      }

      id = R.id.tv_film_name;
      TextView tvFilmName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmName == null) {
        break missingId;
      }

      id = R.id.volume_progress;
      ProgressBar volumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgress == null) {
        break missingId;
      }

      return new LargeNotificationControllerBinding((LinearLayout) rootView, ivAddVolume,
          ivDecVolume, ivFastForward, ivFastRewind, ivPlayState, ivStop, sbPlayProgress, tvFilmName,
          volumeProgress);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
