/*
 * Gives typed access to the eight required views of the itme_uplod_file layout under a
 * LinearLayout root. These are three TextViews, two ImageViews, a LinearLayout, a RelativeLayout
 * and a ProgressBar. Either inflate overload builds the layout and passes its root to bind, and
 * bind can also be called on a row that is already inflated. bind resolves the views in a fixed
 * order and builds the holder only when all are found, so each field is non-null from then on.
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

public final class ItmeUplodFileBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileContainerLl;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final RelativeLayout fileUploadProgressRl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView uploadFileRetryTv;

  @NonNull
  public final TextView uploadProgress;

  @NonNull
  public final ImageView uploadStateIv;

  private ItmeUplodFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileContainerLl, @NonNull TextView fileNameTv,
      @NonNull ImageView fileTypeIv, @NonNull RelativeLayout fileUploadProgressRl,
      @NonNull ProgressBar progressBar, @NonNull TextView uploadFileRetryTv,
      @NonNull TextView uploadProgress, @NonNull ImageView uploadStateIv) {
    this.rootView = rootView;
    this.fileContainerLl = fileContainerLl;
    this.fileNameTv = fileNameTv;
    this.fileTypeIv = fileTypeIv;
    this.fileUploadProgressRl = fileUploadProgressRl;
    this.progressBar = progressBar;
    this.uploadFileRetryTv = uploadFileRetryTv;
    this.uploadProgress = uploadProgress;
    this.uploadStateIv = uploadStateIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmeUplodFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and no attach, so no layout params come from a parent and the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmeUplodFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned; with true the inflater would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.itme_uplod_file, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmeUplodFileBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the resource that was not found.
    int id;
    // id is assigned before each search, so a break leaves it on the first missing view. For
    // example, if upload_file_retry_tv is absent, five lookups succeed, id stays at
    // R.id.upload_file_retry_tv, and the last two ids are never checked.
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

      // R.id.progressBar is also looked up by ItmeSpaceFileBinding. Each bind searches only under
      // its own root, so sharing the id between layouts causes no clash.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upload_file_retry_tv;
      TextView uploadFileRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileRetryTv == null) {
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

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when all eight children were found.
      return new ItmeUplodFileBinding((LinearLayout) rootView, fileContainerLl, fileNameTv,
          fileTypeIv, fileUploadProgressRl, progressBar, uploadFileRetryTv, uploadProgress,
          uploadStateIv);
    }
    // getResourceName gives the package:type/entry form, so the message ends with id/ and the
    // missing entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
