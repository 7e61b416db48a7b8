/*
 * Wraps one item_uplod_file_new tree in typed references: a LinearLayout root plus ten children,
 * namely a LinearLayout, a RelativeLayout, a ProgressBar, four ImageViews and three TextViews.
 * Either inflate overload builds the tree and passes its root to bind, which resolves the ten
 * children by ID one after another and then calls the private constructor. All fields are final,
 * so the holder is fixed once bind returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ItemUplodFileNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileContainerLl;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final RelativeLayout fileUploadProgressRl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView uploadFileRetryIv;

  @NonNull
  public final TextView uploadProgress;

  @NonNull
  public final ImageView uploadProgressIv;

  @NonNull
  public final ImageView uploadStateIv;

  /**
   * Private, so a binding comes only from bind, which makes sure each argument was found in the
   * tree first.
   */
  private ItemUplodFileNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileContainerLl, @NonNull TextView fileNameTv,
      @NonNull TextView fileSizeTv, @NonNull ImageView fileTypeIv,
      @NonNull RelativeLayout fileUploadProgressRl, @NonNull ProgressBar progressBar,
      @NonNull ImageView uploadFileRetryIv, @NonNull TextView uploadProgress,
      @NonNull ImageView uploadProgressIv, @NonNull ImageView uploadStateIv) {
    this.rootView = rootView;
    this.fileContainerLl = fileContainerLl;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileTypeIv = fileTypeIv;
    this.fileUploadProgressRl = fileUploadProgressRl;
    this.progressBar = progressBar;
    this.uploadFileRetryIv = uploadFileRetryIv;
    this.uploadProgress = uploadProgress;
    this.uploadProgressIv = uploadProgressIv;
    this.uploadStateIv = uploadStateIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUplodFileNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUplodFileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching depends only on the flag below; a true
    // attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_uplod_file_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUplodFileNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Ten checks in fixed order; the first null ends the block. For example, if upload_progress
    // and upload_state_iv are both missing, the sequence stops at upload_progress, so that ID goes
    // into the message and upload_state_iv is never looked up.
    missingId: {
      id = R.id.file_container_ll;
      LinearLayout fileContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (fileContainerLl == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.upload_progress_iv;
      ImageView uploadProgressIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressIv == null) {
        break missingId;
      }

      id = R.id.upload_state_iv;
      ImageView uploadStateIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadStateIv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root cast to LinearLayout throws
      // ClassCastException if the bound view has another type.
      return new ItemUplodFileNewBinding((LinearLayout) rootView, fileContainerLl, fileNameTv,
          fileSizeTv, fileTypeIv, fileUploadProgressRl, progressBar, uploadFileRetryIv,
          uploadProgress, uploadProgressIv, uploadStateIv);
    }
    // Resolves the ID left in id by the failed check into its full resource name, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
