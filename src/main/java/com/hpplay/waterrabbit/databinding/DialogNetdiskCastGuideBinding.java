/*
 * Binds six children of the dialog_netdisk_cast_guide layout to final fields: a CardView, two
 * ImageViews and three TextViews. inflate builds the tree without attaching it, adds it to a
 * parent if asked, then passes the root to bind. bind checks each id in order and either returns a
 * full binding or throws, naming the first id that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DialogNetdiskCastGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvNoMore;

  @NonNull
  public final TextView tvTitle;

  private DialogNetdiskCastGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull ImageView ivCheckBox, @NonNull ImageView ivImage,
      @NonNull TextView tvAction, @NonNull TextView tvNoMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivCheckBox = ivCheckBox;
    this.ivImage = ivImage;
    this.tvAction = tvAction;
    this.tvNoMore = tvNoMore;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind received; this is the view the caller adds to a
   * window or a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetdiskCastGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetdiskCastGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the returned view is the layout root even when a
    // parent is given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_netdisk_cast_guide, parent, false);
    // parent must be non-null here; a null parent with attachToParent set to true fails in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetdiskCastGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvNoMore;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, even after every id was found.
      return new DialogNetdiskCastGuideBinding((ConstraintLayout) rootView, cvHandle, ivCheckBox,
          ivImage, tvAction, tvNoMore, tvTitle);
    }
    // For example, if tvNoMore is absent, the lookups for cvHandle through tvAction pass and the
    // message ends with ":id/tvNoMore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
