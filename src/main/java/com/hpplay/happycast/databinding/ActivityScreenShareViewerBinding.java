/*
 * Binds the activity_screen_share_viewer layout, a ConstraintLayout root with a ScalableVideoView,
 * mic and speaker controls, zoom controls and status texts, to typed final fields. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves fourteen children by id,
 * and reuses the root itself as one more field. It returns the holder once every lookup succeeds,
 * or throws naming the first id it could not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.ScalableVideoView;

public final class ActivityScreenShareViewerBinding implements ViewBinding {
  /**
   * Backs getRoot. After a successful bind it is the same object as rootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomControlsZoomOut;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final ImageView ivZoomGuide;

  @NonNull
  public final LinearLayout llBottomControls;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llNoShare;

  @NonNull
  public final LinearLayout llSpeaker;

  /**
   * Holds the remote video surface as the project's ScalableVideoView type, so callers get that
   * class's methods without a cast.
   */
  @NonNull
  public final ScalableVideoView remoteVideoView;

  /**
   * Refers to the root ConstraintLayout, not to a child. Callers therefore get the same object
   * from either this field or getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvBottomControlState;

  @NonNull
  public final TextView tvCurrentScreen;

  @NonNull
  public final TextView tvZoomOut;

  /**
   * Fifteen positional parameters, many of the same type (six ImageViews, four LinearLayouts,
   * three TextViews). The call in bind must keep this exact order, because a swap would still
   * compile.
   */
  private ActivityScreenShareViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomControlsZoomOut,
      @NonNull ImageView ivMic, @NonNull ImageView ivQuit, @NonNull ImageView ivSpeaker,
      @NonNull ImageView ivZoomGuide, @NonNull LinearLayout llBottomControls,
      @NonNull LinearLayout llMic, @NonNull LinearLayout llNoShare,
      @NonNull LinearLayout llSpeaker, @NonNull ScalableVideoView remoteVideoView,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvBottomControlState,
      @NonNull TextView tvCurrentScreen, @NonNull TextView tvZoomOut) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBottomControlsZoomOut = ivBottomControlsZoomOut;
    this.ivMic = ivMic;
    this.ivQuit = ivQuit;
    this.ivSpeaker = ivSpeaker;
    this.ivZoomGuide = ivZoomGuide;
    this.llBottomControls = llBottomControls;
    this.llMic = llMic;
    this.llNoShare = llNoShare;
    this.llSpeaker = llSpeaker;
    this.remoteVideoView = remoteVideoView;
    this.rootContainer = rootContainer;
    this.tvBottomControlState = tvBottomControlState;
    this.tvCurrentScreen = tvCurrentScreen;
    this.tvZoomOut = tvZoomOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenShareViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenShareViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_screen_share_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenShareViewerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in constructor order. If both ivBack and ivQuit are absent, only ivBack
      // appears in the error.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom_controls_zoom_out;
      ImageView ivBottomControlsZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomControlsZoomOut == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ivQuit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.ivZoomGuide;
      ImageView ivZoomGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomGuide == null) {
        break missingId;
      }

      id = R.id.ll_bottom_controls;
      LinearLayout llBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControls == null) {
        break missingId;
      }

      id = R.id.ll_mic;
      LinearLayout llMic = ViewBindings.findChildViewById(rootView, id);
      if (llMic == null) {
        break missingId;
      }

      id = R.id.ll_no_share;
      LinearLayout llNoShare = ViewBindings.findChildViewById(rootView, id);
      if (llNoShare == null) {
        break missingId;
      }

      id = R.id.ll_speaker;
      LinearLayout llSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (llSpeaker == null) {
        break missingId;
      }

      // The assignment to ScalableVideoView fails with a ClassCastException if the layout puts a
      // different view type under this id.
      id = R.id.remoteVideoView;
      ScalableVideoView remoteVideoView = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoView == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, never the root
      // itself. So the root container is taken by a cast instead of a lookup, and this step cannot
      // trigger the missing-view error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // id is reassigned here before the next lookup, so the error after a failure below names the
      // right view rather than remoteVideoView.
      id = R.id.tv_bottom_control_state;
      TextView tvBottomControlState = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomControlState == null) {
        break missingId;
      }

      id = R.id.tv_current_screen;
      TextView tvCurrentScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentScreen == null) {
        break missingId;
      }

      id = R.id.tv_zoom_out;
      TextView tvZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomOut == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout a second time here for the rootView field. Both
      // fields end up referring to one object.
      return new ActivityScreenShareViewerBinding((ConstraintLayout) rootView, ivBack,
          ivBottomControlsZoomOut, ivMic, ivQuit, ivSpeaker, ivZoomGuide, llBottomControls, llMic,
          llNoShare, llSpeaker, remoteVideoView, rootContainer, tvBottomControlState,
          tvCurrentScreen, tvZoomOut);
    }
    // Maps the failing id to its resource name. For example, a missing tv_zoom_out gives a message
    // ending in "id/tv_zoom_out".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
