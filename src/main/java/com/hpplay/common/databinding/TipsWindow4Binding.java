/*
 * Binds the tips_window_4 layout: a RelativeLayout root with a confirm button, a cancel button and
 * a content text, and no title view. inflate creates the layout and passes its root to bind. bind
 * finds the three children in order and either returns the holder or throws naming the missing ID.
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

public final class TipsWindow4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tipsWindowBtn;

  /**
   * Despite its name, this is typed as Button, so the tips_window_cancel element must be a Button
   * or one of its subclasses.
   */
  @NonNull
  public final Button tipsWindowCancel;

  @NonNull
  public final TextView tipsWindowContent;

  private TipsWindow4Binding(@NonNull RelativeLayout rootView, @NonNull Button tipsWindowBtn,
      @NonNull Button tipsWindowCancel, @NonNull TextView tipsWindowContent) {
    this.rootView = rootView;
    this.tipsWindowBtn = tipsWindowBtn;
    this.tipsWindowCancel = tipsWindowCancel;
    this.tipsWindowContent = tipsWindowContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindow4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindow4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new layout, not the parent. bind
    // depends on getting that layout's root.
    View root = inflater.inflate(R.layout.tips_window_4, parent, false);
    // When this flag is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsWindow4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is set to the ID being searched for, so an early break leaves the
    // failing ID behind. For example, if tips_window_btn is absent, the message names it and the
    // later lookups never run.
    missingId: {
      id = R.id.tips_window_btn;
      Button tipsWindowBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowBtn == null) {
        break missingId;
      }

      id = R.id.tips_window_cancel;
      Button tipsWindowCancel = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowCancel == null) {
        break missingId;
      }

      id = R.id.tips_window_content;
      TextView tipsWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root class throws ClassCastException
      // here.
      return new TipsWindow4Binding((RelativeLayout) rootView, tipsWindowBtn, tipsWindowCancel,
          tipsWindowContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
