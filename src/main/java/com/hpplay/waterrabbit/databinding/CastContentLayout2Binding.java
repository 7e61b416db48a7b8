/*
 * Holds the views of cast_content_layout_2. inflate builds the tree and hands the root to bind,
 * which resolves five image views and one title text view by id and keeps them with the
 * LinearLayout root. The private constructor is reached only from bind, so each instance has all
 * six children set. A layout without one of them fails during binding.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class CastContentLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumCast;

  @NonNull
  public final ImageView ivDocCast;

  @NonNull
  public final ImageView ivMirrorCast;

  @NonNull
  public final ImageView ivNetDiskCast;

  @NonNull
  public final ImageView ivWebCast;

  @NonNull
  public final TextView tvContentTitle;

  private CastContentLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlbumCast, @NonNull ImageView ivDocCast,
      @NonNull ImageView ivMirrorCast, @NonNull ImageView ivNetDiskCast,
      @NonNull ImageView ivWebCast, @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.ivAlbumCast = ivAlbumCast;
    this.ivDocCast = ivDocCast;
    this.ivMirrorCast = ivMirrorCast;
    this.ivNetDiskCast = ivNetDiskCast;
    this.ivWebCast = ivWebCast;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastContentLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastContentLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for that container, while false here
    // defers the add to the line below. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.cast_content_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastContentLayout2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each first records its id, so the exception names the
    // earliest missing view. With ivAlbumCast and ivDocCast present and ivMirrorCast absent, the
    // break comes at the third check and the message names ivMirrorCast.
    missingId: {
      id = R.id.ivAlbumCast;
      ImageView ivAlbumCast = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCast == null) {
        break missingId;
      }

      id = R.id.ivDocCast;
      ImageView ivDocCast = ViewBindings.findChildViewById(rootView, id);
      if (ivDocCast == null) {
        break missingId;
      }

      id = R.id.ivMirrorCast;
      ImageView ivMirrorCast = ViewBindings.findChildViewById(rootView, id);
      if (ivMirrorCast == null) {
        break missingId;
      }

      id = R.id.ivNetDiskCast;
      ImageView ivNetDiskCast = ViewBindings.findChildViewById(rootView, id);
      if (ivNetDiskCast == null) {
        break missingId;
      }

      id = R.id.ivWebCast;
      ImageView ivWebCast = ViewBindings.findChildViewById(rootView, id);
      if (ivWebCast == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new CastContentLayout2Binding((LinearLayout) rootView, ivAlbumCast, ivDocCast,
          ivMirrorCast, ivNetDiskCast, ivWebCast, tvContentTitle);
    }
    // getResourceName turns the int id into its package:id/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
