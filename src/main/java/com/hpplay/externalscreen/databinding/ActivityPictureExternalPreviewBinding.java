/*
 * Wraps the inflated activity_picture_external_preview layout and holds typed references to its
 * FrameLayout root and seventeen child views. Callers get an instance from an inflate overload,
 * which inflates the layout and passes its root to bind, or they call bind on a view tree they
 * already have. bind resolves every child by resource id in a fixed order. It then either builds
 * the holder or throws, naming the first id it could not find. All fields are final and are set
 * once in the private constructor.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.photo.PreviewViewPager;
import com.hpplay.ui.vipGuard.VipGuardContainer;

public final class ActivityPictureExternalPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final ImageView createSpaceIv;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ConstraintLayout groupAutoPlayTips;

  @NonNull
  public final ImageView ivAutoPlayTips;

  @NonNull
  public final ImageView ivPlayModeSetting;

  @NonNull
  public final ImageView ivTipsClose;

  @NonNull
  public final LinearLayout llBottomGallery;

  @NonNull
  public final TextView numTv;

  /**
   * Filled from the id picture_bottom_first_view, so the field name differs from the layout id;
   * search the layout by that id when editing it.
   */
  @NonNull
  public final RelativeLayout picturePreviewBottomContainer;

  /**
   * Filled from the id picture_bottom_second_view.
   */
  @NonNull
  public final FrameLayout picturePreviewBottomSecondView;

  /**
   * Filled from preview_pager and typed as the project's PreviewViewPager, so the element under
   * that id must be assignable to that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final PreviewViewPager previewViewPager;

  @NonNull
  public final LinearLayout progressLl;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final VipGuardContainer widgetVipGuard;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private ActivityPictureExternalPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addIv, @NonNull ImageView createSpaceIv, @NonNull TextView currTime,
      @NonNull ConstraintLayout groupAutoPlayTips, @NonNull ImageView ivAutoPlayTips,
      @NonNull ImageView ivPlayModeSetting, @NonNull ImageView ivTipsClose,
      @NonNull LinearLayout llBottomGallery, @NonNull TextView numTv,
      @NonNull RelativeLayout picturePreviewBottomContainer,
      @NonNull FrameLayout picturePreviewBottomSecondView,
      @NonNull PreviewViewPager previewViewPager, @NonNull LinearLayout progressLl,
      @NonNull RecyclerView rvGallery, @NonNull SeekBar seekBar, @NonNull TextView totalTime,
      @NonNull VipGuardContainer widgetVipGuard) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.createSpaceIv = createSpaceIv;
    this.currTime = currTime;
    this.groupAutoPlayTips = groupAutoPlayTips;
    this.ivAutoPlayTips = ivAutoPlayTips;
    this.ivPlayModeSetting = ivPlayModeSetting;
    this.ivTipsClose = ivTipsClose;
    this.llBottomGallery = llBottomGallery;
    this.numTv = numTv;
    this.picturePreviewBottomContainer = picturePreviewBottomContainer;
    this.picturePreviewBottomSecondView = picturePreviewBottomSecondView;
    this.previewViewPager = previewViewPager;
    this.progressLl = progressLl;
    this.rvGallery = rvGallery;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.widgetVipGuard = widgetVipGuard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureExternalPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML cannot be turned into LayoutParams,
    // and the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureExternalPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. Passing parent still lets the root's layout_ attributes yield matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_picture_external_preview, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout carrying these ids. rootView is cast to
   * FrameLayout only at the end, so another root type throws ClassCastException after all lookups
   * pass.
   */
  @NonNull
  public static ActivityPictureExternalPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the missing view.
    // For example, if add_iv and create_space_iv exist but curr_time does not, id ends as
    // R.id.curr_time and the later fourteen lookups are skipped.
    missingId: {
      id = R.id.add_iv;
      ImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.create_space_iv;
      ImageView createSpaceIv = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceIv == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.groupAutoPlayTips;
      ConstraintLayout groupAutoPlayTips = ViewBindings.findChildViewById(rootView, id);
      if (groupAutoPlayTips == null) {
        break missingId;
      }

      id = R.id.ivAutoPlayTips;
      ImageView ivAutoPlayTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoPlayTips == null) {
        break missingId;
      }

      id = R.id.ivPlayModeSetting;
      ImageView ivPlayModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayModeSetting == null) {
        break missingId;
      }

      id = R.id.ivTipsClose;
      ImageView ivTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsClose == null) {
        break missingId;
      }

      id = R.id.llBottomGallery;
      LinearLayout llBottomGallery = ViewBindings.findChildViewById(rootView, id);
      if (llBottomGallery == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.picture_bottom_first_view;
      RelativeLayout picturePreviewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (picturePreviewBottomContainer == null) {
        break missingId;
      }

      id = R.id.picture_bottom_second_view;
      FrameLayout picturePreviewBottomSecondView = ViewBindings.findChildViewById(rootView, id);
      if (picturePreviewBottomSecondView == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      PreviewViewPager previewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewViewPager == null) {
        break missingId;
      }

      id = R.id.progress_ll;
      LinearLayout progressLl = ViewBindings.findChildViewById(rootView, id);
      if (progressLl == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.widgetVipGuard;
      VipGuardContainer widgetVipGuard = ViewBindings.findChildViewById(rootView, id);
      if (widgetVipGuard == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null.
      return new ActivityPictureExternalPreviewBinding((FrameLayout) rootView, addIv, createSpaceIv,
          currTime, groupAutoPlayTips, ivAutoPlayTips, ivPlayModeSetting, ivTipsClose,
          llBottomGallery, numTv, picturePreviewBottomContainer, picturePreviewBottomSecondView,
          previewViewPager, progressLl, rvGallery, seekBar, totalTime, widgetVipGuard);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because a @NonNull field could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
