/*
 * Gives typed access to the twenty-two required views of the itme_space_file layout under a
 * LinearLayout root. These are six ImageViews, five TextViews, four LinearLayouts, three
 * RelativeLayouts, a ConstraintLayout, a ProgressBar, an SVGAImageView and one plain View. Either
 * inflate overload builds the layout and passes its root to bind; a caller holding an existing row
 * can call bind directly. bind checks every id in a fixed order and returns a holder only when all
 * are present, otherwise it throws naming the first absent id. Callers then reach the row's parts
 * through the public final fields instead of repeated lookups.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItmeSpaceFileBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as LinearLayout; it is the view passed to bind itself,
   * not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cloudMirrorIv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final LinearLayout fileNameLl;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final RelativeLayout fileUploadProgressRl;

  @NonNull
  public final LinearLayout fullFileLl;

  /**
   * The svgaplayer view type, so the view with id full_file_svga must be that class or a subclass.
   */
  @NonNull
  public final SVGAImageView fullFileSvga;

  /**
   * Typed as plain View, so a view of any class carrying the id line is accepted.
   */
  @NonNull
  public final View line;

  /**
   * Like every other field, this is a descendant of rootView and never rootView itself, because
   * lookups search only the root's children.
   */
  @NonNull
  public final ConstraintLayout llFileItemBg;

  @NonNull
  public final LinearLayout mirrorOperateView;

  @NonNull
  public final ImageView mirrorPauseIv;

  @NonNull
  public final ImageView mirrorStopIv;

  @NonNull
  public final LinearLayout operateView;

  @NonNull
  public final RelativeLayout pauseBtn;

  @NonNull
  public final TextView previewTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout stopBtn;

  @NonNull
  public final ImageView uploadFileRetryIv;

  @NonNull
  public final TextView uploadProgress;

  @NonNull
  public final ImageView uploadStateIv;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private ItmeSpaceFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView cloudMirrorIv,
      @NonNull TextView deleteTv, @NonNull LinearLayout fileNameLl, @NonNull TextView fileNameTv,
      @NonNull TextView fileSizeTv, @NonNull ImageView fileTypeIv,
      @NonNull RelativeLayout fileUploadProgressRl, @NonNull LinearLayout fullFileLl,
      @NonNull SVGAImageView fullFileSvga, @NonNull View line,
      @NonNull ConstraintLayout llFileItemBg, @NonNull LinearLayout mirrorOperateView,
      @NonNull ImageView mirrorPauseIv, @NonNull ImageView mirrorStopIv,
      @NonNull LinearLayout operateView, @NonNull RelativeLayout pauseBtn,
      @NonNull TextView previewTv, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout stopBtn, @NonNull ImageView uploadFileRetryIv,
      @NonNull TextView uploadProgress, @NonNull ImageView uploadStateIv) {
    this.rootView = rootView;
    this.cloudMirrorIv = cloudMirrorIv;
    this.deleteTv = deleteTv;
    this.fileNameLl = fileNameLl;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileTypeIv = fileTypeIv;
    this.fileUploadProgressRl = fileUploadProgressRl;
    this.fullFileLl = fullFileLl;
    this.fullFileSvga = fullFileSvga;
    this.line = line;
    this.llFileItemBg = llFileItemBg;
    this.mirrorOperateView = mirrorOperateView;
    this.mirrorPauseIv = mirrorPauseIv;
    this.mirrorStopIv = mirrorStopIv;
    this.operateView = operateView;
    this.pauseBtn = pauseBtn;
    this.previewTv = previewTv;
    this.progressBar = progressBar;
    this.stopBtn = stopBtn;
    this.uploadFileRetryIv = uploadFileRetryIv;
    this.uploadProgress = uploadProgress;
    this.uploadStateIv = uploadStateIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmeSpaceFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach. Without a parent the inflater cannot build
    // layout params, so the root's layout_ attributes are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmeSpaceFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own LinearLayout root; with
    // true the inflater would return parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.itme_space_file, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmeSpaceFileBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the resource that was not found.
    int id;
    // id is set before each search, so a break leaves it on the first missing view. For example,
    // if upload_file_retry_iv is absent, nineteen lookups succeed, id stays at
    // R.id.upload_file_retry_iv, and upload_progress and upload_state_iv are never searched.
    missingId: {
      id = R.id.cloud_mirror_iv;
      ImageView cloudMirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudMirrorIv == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.file_name_ll;
      LinearLayout fileNameLl = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLl == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.file_type_iv;
      ImageView fileTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIv == null) {
        break missingId;
      }

      id = R.id.file_upload_progress_rl;
      RelativeLayout fileUploadProgressRl = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadProgressRl == null) {
        break missingId;
      }

      id = R.id.full_file_ll;
      LinearLayout fullFileLl = ViewBindings.findChildViewById(rootView, id);
      if (fullFileLl == null) {
        break missingId;
      }

      id = R.id.full_file_svga;
      // A view with this id but of another class fails here with ClassCastException rather than
      // reaching the missing-view message.
      SVGAImageView fullFileSvga = ViewBindings.findChildViewById(rootView, id);
      if (fullFileSvga == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_file_item_bg;
      ConstraintLayout llFileItemBg = ViewBindings.findChildViewById(rootView, id);
      if (llFileItemBg == null) {
        break missingId;
      }

      id = R.id.mirror_operate_view;
      LinearLayout mirrorOperateView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorOperateView == null) {
        break missingId;
      }

      id = R.id.mirror_pause_iv;
      ImageView mirrorPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorPauseIv == null) {
        break missingId;
      }

      id = R.id.mirror_stop_iv;
      ImageView mirrorStopIv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorStopIv == null) {
        break missingId;
      }

      id = R.id.operate_view;
      LinearLayout operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.pause_btn;
      RelativeLayout pauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseBtn == null) {
        break missingId;
      }

      id = R.id.preview_tv;
      TextView previewTv = ViewBindings.findChildViewById(rootView, id);
      if (previewTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stop_btn;
      RelativeLayout stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      id = R.id.upload_file_retry_iv;
      ImageView uploadFileRetryIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileRetryIv == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      TextView uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.upload_state_iv;
      ImageView uploadStateIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadStateIv == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the cast throws
      // ClassCastException if the view given to bind is not a LinearLayout.
      return new ItmeSpaceFileBinding((LinearLayout) rootView, cloudMirrorIv, deleteTv, fileNameLl,
          fileNameTv, fileSizeTv, fileTypeIv, fileUploadProgressRl, fullFileLl, fullFileSvga, line,
          llFileItemBg, mirrorOperateView, mirrorPauseIv, mirrorStopIv, operateView, pauseBtn,
          previewTv, progressBar, stopBtn, uploadFileRetryIv, uploadProgress, uploadStateIv);
    }
    // getResourceName returns the qualified name in package:type/entry form, so the message ends
    // with id/ and the entry, such as id/upload_file_retry_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without one of the required views always ends here, so a caller sees the resource
    // name rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
