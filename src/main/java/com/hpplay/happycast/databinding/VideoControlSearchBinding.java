/*
 * Binds the video_control_search layout, a ConstraintLayout of playback controls. These are a seek
 * bar with progress and duration texts, play and full-screen images, a cast button with a device
 * name, loading views, a cover frame and three ConstraintLayout Group objects. inflate builds the
 * tree and hands it to bind, which looks up seventeen children by id in a fixed order. It stores
 * them, with layoutControl, in eighteen public final fields beside the private root. A single
 * missing child aborts binding with a NullPointerException naming it, so no partial binding is
 * returned.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class VideoControlSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView castDeviceNameTv;

  /**
   * Group objects sit in the ConstraintLayout hierarchy with their own ids, so they are looked up
   * like any other child; a Group shows or hides its referenced views together when its visibility
   * changes.
   */
  @NonNull
  public final Group groupFullTop;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupProgress;

  @NonNull
  public final ImageButton ibCast;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlayBottom;

  @NonNull
  public final ImageView ivPlayCenter;

  /**
   * Same object as rootView, exposed under a layout name; the cast in bind is the only source of
   * this value.
   */
  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final FrameLayout layoutCover;

  @NonNull
  public final LinearLayout layoutFullTop;

  @NonNull
  public final LinearLayout layoutSeek;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order must match the constructor call in bind exactly. Many neighbouring
   * parameters share a type (five TextViews, four ImageViews, three Groups), so a swap would still
   * compile but bind the wrong views.
   */
  private VideoControlSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView castDeviceNameTv, @NonNull Group groupFullTop, @NonNull Group groupLoading,
      @NonNull Group groupProgress, @NonNull ImageButton ibCast, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivLoading, @NonNull ImageView ivPlayBottom,
      @NonNull ImageView ivPlayCenter, @NonNull ConstraintLayout layoutControl,
      @NonNull FrameLayout layoutCover, @NonNull LinearLayout layoutFullTop,
      @NonNull LinearLayout layoutSeek, @NonNull SeekBar seekbar, @NonNull TextView tvDuration,
      @NonNull TextView tvLoading, @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.castDeviceNameTv = castDeviceNameTv;
    this.groupFullTop = groupFullTop;
    this.groupLoading = groupLoading;
    this.groupProgress = groupProgress;
    this.ibCast = ibCast;
    this.ivFullScreen = ivFullScreen;
    this.ivLoading = ivLoading;
    this.ivPlayBottom = ivPlayBottom;
    this.ivPlayCenter = ivPlayCenter;
    this.layoutControl = layoutControl;
    this.layoutCover = layoutCover;
    this.layoutFullTop = layoutFullTop;
    this.layoutSeek = layoutSeek;
    this.seekbar = seekbar;
    this.tvDuration = tvDuration;
    this.tvLoading = tvLoading;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControlSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControlSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters here; attaching happens afterwards and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_control_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControlSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when the block is left early it names the failing
    // view. For example, a layout without seekbar leaves id equal to R.id.seekbar, and the message
    // ends with that resource's name.
    missingId: {
      id = R.id.cast_device_name_tv;
      TextView castDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (castDeviceNameTv == null) {
        break missingId;
      }

      id = R.id.groupFullTop;
      Group groupFullTop = ViewBindings.findChildViewById(rootView, id);
      if (groupFullTop == null) {
        break missingId;
      }

      id = R.id.groupLoading;
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.groupProgress;
      Group groupProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupProgress == null) {
        break missingId;
      }

      id = R.id.ibCast;
      ImageButton ibCast = ViewBindings.findChildViewById(rootView, id);
      if (ibCast == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPlayBottom;
      ImageView ivPlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBottom == null) {
        break missingId;
      }

      id = R.id.ivPlayCenter;
      ImageView ivPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCenter == null) {
        break missingId;
      }

      // Not looked up: the root itself is the control layout, and this cast throws
      // ClassCastException if the root is another ViewGroup type.
      ConstraintLayout layoutControl = (ConstraintLayout) rootView;

      id = R.id.layoutCover;
      FrameLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutFullTop;
      LinearLayout layoutFullTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullTop == null) {
        break missingId;
      }

      id = R.id.layoutSeek;
      LinearLayout layoutSeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeek == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast twice, once here and once for layoutControl, so both fields refer to the
      // same ConstraintLayout.
      return new VideoControlSearchBinding((ConstraintLayout) rootView, castDeviceNameTv,
          groupFullTop, groupLoading, groupProgress, ibCast, ivFullScreen, ivLoading, ivPlayBottom,
          ivPlayCenter, layoutControl, layoutCover, layoutFullTop, layoutSeek, seekbar, tvDuration,
          tvLoading, tvProgress, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
