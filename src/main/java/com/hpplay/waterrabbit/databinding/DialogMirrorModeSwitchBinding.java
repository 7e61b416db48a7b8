/*
 * Binds the views of the dialog_mirror_mode_switch layout to typed fields, so callers reach them
 * without findViewById. Both inflate overloads build the view tree from the layout and pass its
 * root to bind. bind looks up seventeen required child ids in a fixed order and stops at the first
 * one that is absent; when all are found, it passes every view to the private constructor. The
 * resulting object only holds references: it keeps no other state and never changes the views.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

/**
 * Implementing ViewBinding lets code that handles bindings generically reach the root through
 * getRoot. Every public field is final and assigned once, in the constructor.
 */
public final class DialogMirrorModeSwitchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root view to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivSelectedNormalMode;

  @NonNull
  public final ImageView ivSelectedSmoothMode;

  @NonNull
  public final ImageView ivSelectedVideoMode;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references, so
   * those views are shown or hidden together.
   */
  @NonNull
  public final Group normalModeGroup;

  /**
   * A plain View, separate from the Group above it, so it can be handled on its own.
   */
  @NonNull
  public final View normalModeGroupBg;

  @NonNull
  public final Group smoothModeGroup;

  @NonNull
  public final View smoothModeGroupBg;

  @NonNull
  public final TextView tvNormalMode;

  @NonNull
  public final TextView tvNormalModeInfo;

  @NonNull
  public final TextView tvSmoothMode;

  @NonNull
  public final TextView tvSmoothModeInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoMode;

  @NonNull
  public final TextView tvVideoModeInfo;

  @NonNull
  public final Group videoModeGroup;

  @NonNull
  public final View videoModeGroupBg;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   * The parameters follow the same order as the lookups in bind.
   */
  private DialogMirrorModeSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull ImageView ivSelectedNormalMode,
      @NonNull ImageView ivSelectedSmoothMode, @NonNull ImageView ivSelectedVideoMode,
      @NonNull Group normalModeGroup, @NonNull View normalModeGroupBg,
      @NonNull Group smoothModeGroup, @NonNull View smoothModeGroupBg,
      @NonNull TextView tvNormalMode, @NonNull TextView tvNormalModeInfo,
      @NonNull TextView tvSmoothMode, @NonNull TextView tvSmoothModeInfo,
      @NonNull TextView tvTitle, @NonNull TextView tvVideoMode, @NonNull TextView tvVideoModeInfo,
      @NonNull Group videoModeGroup, @NonNull View videoModeGroupBg) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivSelectedNormalMode = ivSelectedNormalMode;
    this.ivSelectedSmoothMode = ivSelectedSmoothMode;
    this.ivSelectedVideoMode = ivSelectedVideoMode;
    this.normalModeGroup = normalModeGroup;
    this.normalModeGroupBg = normalModeGroupBg;
    this.smoothModeGroup = smoothModeGroup;
    this.smoothModeGroupBg = smoothModeGroupBg;
    this.tvNormalMode = tvNormalMode;
    this.tvNormalModeInfo = tvNormalModeInfo;
    this.tvSmoothMode = tvSmoothMode;
    this.tvSmoothModeInfo = tvSmoothModeInfo;
    this.tvTitle = tvTitle;
    this.tvVideoMode = tvVideoMode;
    this.tvVideoModeInfo = tvVideoModeInfo;
    this.videoModeGroup = videoModeGroup;
    this.videoModeGroupBg = videoModeGroupBg;
  }

  /**
   * Returns the same view object that was handed to bind, not a new one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static DialogMirrorModeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMirrorModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout parameters, but attaching is always false here;
    // when attaching is requested, the addView call below does it. A null parent together with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_mirror_mode_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the inflated root whether or not it was attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogMirrorModeSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found. Only the first missing view in this order is reported, even when several are
    // absent.
    missingId: {
      id = R.id.cvHandle;
      // findChildViewById searches the views below rootView, so a root that itself carries this id
      // does not satisfy the lookup.
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.ivSelectedNormalMode;
      ImageView ivSelectedNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedNormalMode == null) {
        break missingId;
      }

      id = R.id.ivSelectedSmoothMode;
      ImageView ivSelectedSmoothMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedSmoothMode == null) {
        break missingId;
      }

      id = R.id.ivSelectedVideoMode;
      ImageView ivSelectedVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedVideoMode == null) {
        break missingId;
      }

      id = R.id.normalModeGroup;
      Group normalModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (normalModeGroup == null) {
        break missingId;
      }

      id = R.id.normalModeGroupBg;
      View normalModeGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (normalModeGroupBg == null) {
        break missingId;
      }

      id = R.id.smoothModeGroup;
      Group smoothModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (smoothModeGroup == null) {
        break missingId;
      }

      id = R.id.smoothModeGroupBg;
      View smoothModeGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (smoothModeGroupBg == null) {
        break missingId;
      }

      id = R.id.tvNormalMode;
      TextView tvNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalMode == null) {
        break missingId;
      }

      id = R.id.tvNormalModeInfo;
      TextView tvNormalModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalModeInfo == null) {
        break missingId;
      }

      id = R.id.tvSmoothMode;
      TextView tvSmoothMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoothMode == null) {
        break missingId;
      }

      id = R.id.tvSmoothModeInfo;
      TextView tvSmoothModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoothModeInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoMode;
      TextView tvVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoMode == null) {
        break missingId;
      }

      id = R.id.tvVideoModeInfo;
      TextView tvVideoModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoModeInfo == null) {
        break missingId;
      }

      id = R.id.videoModeGroup;
      Group videoModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoModeGroup == null) {
        break missingId;
      }

      id = R.id.videoModeGroupBg;
      View videoModeGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (videoModeGroupBg == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, for example when bind is given a view from another layout.
      return new DialogMirrorModeSwitchBinding((ConstraintLayout) rootView, cvHandle,
          ivSelectedNormalMode, ivSelectedSmoothMode, ivSelectedVideoMode, normalModeGroup,
          normalModeGroupBg, smoothModeGroup, smoothModeGroupBg, tvNormalMode, tvNormalModeInfo,
          tvSmoothMode, tvSmoothModeInfo, tvTitle, tvVideoMode, tvVideoModeInfo, videoModeGroup,
          videoModeGroupBg);
    }
    // The compiler sees id as assigned because every break comes after an assignment.
    // getResourceName turns the id into its package:type/entry name, so a missing tvTitle is
    // reported with a name ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
