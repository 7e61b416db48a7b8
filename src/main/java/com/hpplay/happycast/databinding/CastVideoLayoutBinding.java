/*
 * Binds the cast_video_layout tree, exposing two RecyclerViews with their TextView headings, an
 * empty-state LinearLayout with its tip text, and the root itself. inflate builds the tree and
 * hands it to bind. bind resolves six children one after another and fails with the name of the
 * first missing one. rootLayout and getRoot() return the same LinearLayout object, so visibility
 * or padding changes made through either one affect the same view.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class CastVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView castRecyclerView;

  @NonNull
  public final TextView castVideo;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTipTv;

  @NonNull
  public final RecyclerView favoriteRecyclerView;

  @NonNull
  public final TextView favoriteVideo;

  @NonNull
  public final LinearLayout rootLayout;

  private CastVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView castRecyclerView, @NonNull TextView castVideo,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyTipTv,
      @NonNull RecyclerView favoriteRecyclerView, @NonNull TextView favoriteVideo,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.castRecyclerView = castRecyclerView;
    this.castVideo = castVideo;
    this.emptyLayout = emptyLayout;
    this.emptyTipTv = emptyTipTv;
    this.favoriteRecyclerView = favoriteRecyclerView;
    this.favoriteVideo = favoriteVideo;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is done by the addView below when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.cast_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastVideoLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Six lookups run in the order cast_recycler_view, cast_video, empty_layout, empty_tip_tv,
    // favorite_recycler_view, favorite_video. Setting id before each one means that on a break, id
    // names the child that was not found. For example, if only empty_tip_tv is absent, the message
    // reports empty_tip_tv even though the later views exist.
    missingId: {
      id = R.id.cast_recycler_view;
      RecyclerView castRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (castRecyclerView == null) {
        break missingId;
      }

      id = R.id.cast_video;
      TextView castVideo = ViewBindings.findChildViewById(rootView, id);
      if (castVideo == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_tip_tv;
      TextView emptyTipTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipTv == null) {
        break missingId;
      }

      id = R.id.favorite_recycler_view;
      RecyclerView favoriteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerView == null) {
        break missingId;
      }

      id = R.id.favorite_video;
      TextView favoriteVideo = ViewBindings.findChildViewById(rootView, id);
      if (favoriteVideo == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root view itself, cast once more; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new CastVideoLayoutBinding((LinearLayout) rootView, castRecyclerView, castVideo,
          emptyLayout, emptyTipTv, favoriteRecyclerView, favoriteVideo, rootLayout);
    }
    // Only reached by a break. getResourceName converts the recorded id into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
