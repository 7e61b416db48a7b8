/*
 * Binds the replace_guide_pop_layout tree and exposes a close button, a guide image, a content
 * LinearLayout, a CheckBox, and two text views. Callers use inflate or bind, and inflate itself
 * calls bind. bind finds the six children in order before building the binding and throws on the
 * first one absent. The root must be a LinearLayout, so the public getRoot can return that type.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ReplaceGuidePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Typed as CheckBox, so the view under not_tip_cb must be a CheckBox or a subclass, or bind
   * fails with ClassCastException during the lookup.
   */
  @NonNull
  public final CheckBox notTipCb;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView racePopTitle;

  private ReplaceGuidePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIb, @NonNull ImageView guideIv,
      @NonNull LinearLayout layoutContent, @NonNull CheckBox notTipCb, @NonNull TextView okTv,
      @NonNull TextView racePopTitle) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.guideIv = guideIv;
    this.layoutContent = layoutContent;
    this.notTipCb = notTipCb;
    this.okTv = okTv;
    this.racePopTitle = racePopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceGuidePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceGuidePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root params that suit it without attaching it; with attachToParent
    // true and parent null, the next line's addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.replace_guide_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceGuidePopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Searches run close_ib, guide_iv, layoutContent, not_tip_cb, ok_tv, race_pop_title; if
      // not_tip_cb is absent, the error names it and ok_tv and race_pop_title are not searched.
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

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.not_tip_cb;
      CheckBox notTipCb = ViewBindings.findChildViewById(rootView, id);
      if (notTipCb == null) {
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

      // The root is cast only here, after all six children are found, so a missing view is
      // reported before a wrong root type would be.
      return new ReplaceGuidePopLayoutBinding((LinearLayout) rootView, closeIb, guideIv,
          layoutContent, notTipCb, okTv, racePopTitle);
    }
    // id was last set to the failing lookup, so the message names that single view, even if later
    // ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
