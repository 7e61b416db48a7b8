/*
 * Binds an inflated R.layout.item_feedback_upload tree rooted at a FrameLayout, exposing a nested
 * FrameLayout, three ImageViews, a ProgressBar and a TextView. inflate builds the tree, and bind
 * resolves the six child ids in order. The binding is constructed only when all six are found;
 * otherwise bind throws a NullPointerException with the missing id's name.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ItemFeedbackUploadBinding implements ViewBinding {
  /**
   * Both the root and flProgress are FrameLayouts; getRoot returns this outer one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found among the root's descendants rather than on the root itself, so it is a different view
   * from the root even though the type matches.
   */
  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvReUpload;

  private ItemFeedbackUploadBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ImageView ivDelete, @NonNull ImageView ivPic,
      @NonNull ImageView ivPlay, @NonNull ProgressBar progressBar, @NonNull TextView tvReUpload) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.ivDelete = ivDelete;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.progressBar = progressBar;
    this.tvReUpload = tvReUpload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching, so bind receives the inflated root; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is flProgress, ivDelete, ivPic, ivPlay, progressBar, tvReUpload. If ivPic is the first
    // absent id, the break leaves id at ivPic and the last three are not searched.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Assigning to ProgressBar throws ClassCastException if the view with this id is some other
      // type.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvReUpload;
      TextView tvReUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvReUpload == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemFeedbackUploadBinding((FrameLayout) rootView, flProgress, ivDelete, ivPic,
          ivPlay, progressBar, tvReUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
