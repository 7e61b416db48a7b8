/*
 * Wraps the dialog_waitting layout so callers reach its loading image and wait-text view through
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind, which resolves both children once and fails at once if one is absent; getRoot
 * then returns the RelativeLayout for use as the dialog's content.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class DialogWaittingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final TextView tvWaitContent;

  private DialogWaittingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLoading,
      @NonNull TextView tvWaitContent) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.tvWaitContent = tvWaitContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaittingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container, and attaching is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaittingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters while still
    // returning the layout's own root. Attaching then happens separately below, so when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_waitting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaittingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the ID of that view.
    int id;
    missingId: {
      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.tv_wait_content;
      TextView tvWaitContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogWaittingBinding((RelativeLayout) rootView, imgLoading, tvWaitContent);
    }
    // Example: if img_loading is found but tv_wait_content is not, id still holds
    // R.id.tv_wait_content, so the message names that entry in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
