/*
 * Binds the tips_window_3 layout: a RelativeLayout root with two buttons, a content text and a
 * title text. The one-argument inflate creates the layout with no parent, and the three-argument
 * form can attach it. Each route hands the root to bind, which finds the four children in order.
 * bind throws as soon as one is absent, so a returned binding has no null fields.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class TipsWindow3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first of the two buttons, found by tips_window_btn_1. The second is found by
   * tips_window_btn_2.
   */
  @NonNull
  public final Button tipsWindowBtn1;

  @NonNull
  public final Button tipsWindowBtn2;

  @NonNull
  public final TextView tipsWindowContentTv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  private TipsWindow3Binding(@NonNull RelativeLayout rootView, @NonNull Button tipsWindowBtn1,
      @NonNull Button tipsWindowBtn2, @NonNull TextView tipsWindowContentTv,
      @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.tipsWindowBtn1 = tipsWindowBtn1;
    this.tipsWindowBtn2 = tipsWindowBtn2;
    this.tipsWindowContentTv = tipsWindowContentTv;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindow3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindow3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added by hand, so root stays the new layout and
    // not the parent the inflater would return if asked to attach.
    View root = inflater.inflate(R.layout.tips_window_3, parent, false);
    // The caller must supply a non-null parent when asking to attach. Otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsWindow3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order button 1, button 2, content, title, and the first one that returns
    // null ends the block. If both buttons exist but tips_window_content_tv does not, id is left
    // at that ID and it is the name reported.
    missingId: {
      id = R.id.tips_window_btn_1;
      Button tipsWindowBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowBtn1 == null) {
        break missingId;
      }

      id = R.id.tips_window_btn_2;
      Button tipsWindowBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowBtn2 == null) {
        break missingId;
      }

      id = R.id.tips_window_content_tv;
      TextView tipsWindowContentTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowContentTv == null) {
        break missingId;
      }

      id = R.id.tips_window_title_tv;
      TextView tipsWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowTitleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new TipsWindow3Binding((RelativeLayout) rootView, tipsWindowBtn1, tipsWindowBtn2,
          tipsWindowContentTv, tipsWindowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
