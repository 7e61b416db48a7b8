/*
 * Binds the un_support_space_pop_layout tree: a LinearLayout root with seven required descendants,
 * namely an ImageButton, an ImageView, a nested LinearLayout and four TextViews. Both inflate
 * overloads delegate to bind, which looks each child up in a fixed order. It either returns a
 * fully populated instance or throws, so no field is left null. Callers read the public fields
 * directly and reach the root through getRoot.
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

public final class UnSupportSpacePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final TextView guideTv;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView unSupportTitleTv;

  private UnSupportSpacePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIb, @NonNull ImageView guideIv, @NonNull TextView guideTv,
      @NonNull LinearLayout layoutContainer, @NonNull TextView okTv, @NonNull TextView tvTitle,
      @NonNull TextView unSupportTitleTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.guideIv = guideIv;
    this.guideTv = guideTv;
    this.layoutContainer = layoutContainer;
    this.okTv = okTv;
    this.tvTitle = tvTitle;
    this.unSupportTitleTv = unSupportTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnSupportSpacePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnSupportSpacePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the parent, if any, only supplies
    // layout parameters. The explicit addView below then attaches the tree when asked.
    View root = inflater.inflate(R.layout.un_support_space_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnSupportSpacePopLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step updates it before searching, so after a
    // break it names the first missing view.
    int id;
    missingId: {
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

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.un_support_title_tv;
      TextView unSupportTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (unSupportTitleTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the layout's root is a
      // LinearLayout; any other root type raises ClassCastException here.
      return new UnSupportSpacePopLayoutBinding((LinearLayout) rootView, closeIb, guideIv, guideTv,
          layoutContainer, okTv, tvTitle, unSupportTitleTv);
    }
    // Example: if guide_iv is absent, the block exits right after the second lookup with id still
    // set to R.id.guide_iv. The message becomes the prefix followed by the resource name in
    // package:id/guide_iv form, and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
