/*
 * Binds the race_pop_layout tree and holds seven typed children: a close button, an image, a
 * content LinearLayout, and four text views, two of them titles. inflate builds the tree and then
 * delegates to bind. bind searches for seven ids in a fixed order and stops at the first absent
 * one, so a binding is either complete or never created. The root itself must be a LinearLayout,
 * because both getRoot and the constructor call treat it as one.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class RacePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final TextView guideTv;

  /**
   * Typed as LinearLayout, so the layout must declare the layoutContent view as that class or a
   * subclass; any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView racePopTitle;

  @NonNull
  public final TextView tvTitle;

  private RacePopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeIb,
      @NonNull ImageView guideIv, @NonNull TextView guideTv, @NonNull LinearLayout layoutContent,
      @NonNull TextView okTv, @NonNull TextView racePopTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.guideIv = guideIv;
    this.guideTv = guideTv;
    this.layoutContent = layoutContent;
    this.okTv = okTv;
    this.racePopTitle = racePopTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root narrowed to LinearLayout, which lets callers use LinearLayout methods on it
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RacePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RacePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately so that bind always
    // receives the inflated root itself, whether or not it was added.
    View root = inflater.inflate(R.layout.race_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RacePopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Searches run close_ib, guide_iv, guide_tv, layoutContent, ok_tv, race_pop_title, tvTitle;
      // if ok_tv is missing, the first four succeed, the last two are never looked up, and the
      // error names ok_tv.
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.guide_tv;
      TextView guideTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTv == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.race_pop_title;
      TextView racePopTitle = ViewBindings.findChildViewById(rootView, id);
      if (racePopTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven locals are non-null here, since every null check before this line breaks out of
      // the block.
      return new RacePopLayoutBinding((LinearLayout) rootView, closeIb, guideIv, guideTv,
          layoutContent, okTv, racePopTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
