/*
 * Gives typed, final references to the views of the dialog_share_cloud_room layout: a CardView,
 * three ImageViews and eight TextViews under a ConstraintLayout root. Callers get an instance in
 * one of two ways: from either inflate overload, which inflates the layout and hands its root to
 * bind, or by calling bind on a tree they inflated themselves. bind looks up each required child
 * by id. It then either builds the instance through the private constructor or throws a
 * NullPointerException naming the first view it could not find. No field changes after
 * construction.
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

public final class DialogShareCloudRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivQQ;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final TextView shareCopyTv;

  @NonNull
  public final TextView shareCopyTvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvQQ;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechat;

  private DialogShareCloudRoomBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvHandle,
      @NonNull ImageView ivLink, @NonNull ImageView ivQQ, @NonNull ImageView ivWechat,
      @NonNull TextView shareCopyTv, @NonNull TextView shareCopyTvTitle, @NonNull TextView tvDesc,
      @NonNull TextView tvLink, @NonNull TextView tvPin, @NonNull TextView tvQQ,
      @NonNull TextView tvTitle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivLink = ivLink;
    this.ivQQ = ivQQ;
    this.ivWechat = ivWechat;
    this.shareCopyTv = shareCopyTv;
    this.shareCopyTvTitle = shareCopyTvTitle;
    this.tvDesc = tvDesc;
    this.tvLink = tvLink;
    this.tvPin = tvPin;
    this.tvQQ = tvQQ;
    this.tvTitle = tvTitle;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareCloudRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareCloudRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because LayoutInflater would otherwise return the parent
    // instead of the layout's own root, and bind needs that root; a given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_share_cloud_room, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareCloudRoomBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each step stores the id before searching, so breaking out of this labeled block leaves id on
    // the view that failed. Lookups follow field order and stop at the first gap: with both ivQQ
    // and tvPin absent, the message names ivQQ.
    missingId: {
      id = R.id.cvHandle;
      // findChildViewById searches below rootView, not rootView itself, and yields null rather
      // than throwing when the id is absent.
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.ivLink;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.ivQQ;
      ImageView ivQQ = ViewBindings.findChildViewById(rootView, id);
      if (ivQQ == null) {
        break missingId;
      }

      id = R.id.ivWechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.shareCopyTv;
      TextView shareCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyTv == null) {
        break missingId;
      }

      id = R.id.shareCopyTvTitle;
      TextView shareCopyTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareCopyTvTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvPin;
      TextView tvPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tvQQ;
      TextView tvQQ = ViewBindings.findChildViewById(rootView, id);
      if (tvQQ == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only once all twelve children are found; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new DialogShareCloudRoomBinding((ConstraintLayout) rootView, cvHandle, ivLink, ivQQ,
          ivWechat, shareCopyTv, shareCopyTvTitle, tvDesc, tvLink, tvPin, tvQQ, tvTitle, tvWechat);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message
    // carries a readable resource name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
