/*
 * Binds the tips_window layout: a FrameLayout root with one button, a content text and a title
 * text. Both inflate overloads inflate the layout and call bind, which is also public for roots
 * inflated elsewhere. bind checks the three children in order and throws on the first one missing,
 * so callers never receive a binding with null fields.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class TipsWindowBinding implements ViewBinding {
  /**
   * Typed by the cast in bind, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button tipsWindowBtn;

  @NonNull
  public final TextView tipsWindowContentTv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  private TipsWindowBinding(@NonNull FrameLayout rootView, @NonNull Button tipsWindowBtn,
      @NonNull TextView tipsWindowContentTv, @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.tipsWindowBtn = tipsWindowBtn;
    this.tipsWindowContentTv = tipsWindowContentTv;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own top view. Attaching through the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.tips_window, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds whichever lookup is current, so breaking out reports that ID. If the button and
    // title exist but tips_window_content_tv does not, the exception message names
    // tips_window_content_tv.
    missingId: {
      id = R.id.tips_window_btn;
      Button tipsWindowBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowBtn == null) {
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

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new TipsWindowBinding((FrameLayout) rootView, tipsWindowBtn, tipsWindowContentTv,
          tipsWindowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
