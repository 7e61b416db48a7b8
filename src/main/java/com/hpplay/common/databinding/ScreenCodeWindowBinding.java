/*
 * Wraps an inflated screen_code_window layout, keeping its RelativeLayout root and six child
 * views: a divider, two TextViews, an EditText and two RelativeLayouts. Both inflate overloads end
 * in bind. bind looks up each child by id in declaration order and returns a binding only if all
 * of them exist; otherwise it throws a NullPointerException with the first missing resource name.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class ScreenCodeWindowBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView screencodeWindowCancelBt;

  @NonNull
  public final TextView screencodeWindowDefineBt;

  /**
   * The binding only holds this reference; it neither reads nor sets the field's text.
   */
  @NonNull
  public final EditText screencodeWindowTextEt;

  @NonNull
  public final RelativeLayout screencodeWindowTextRl;

  @NonNull
  public final RelativeLayout screencodeWindowTitleRl;

  /**
   * Private, so instances come only from bind after each argument has been checked for null.
   */
  private ScreenCodeWindowBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull TextView screencodeWindowCancelBt, @NonNull TextView screencodeWindowDefineBt,
      @NonNull EditText screencodeWindowTextEt, @NonNull RelativeLayout screencodeWindowTextRl,
      @NonNull RelativeLayout screencodeWindowTitleRl) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.screencodeWindowCancelBt = screencodeWindowCancelBt;
    this.screencodeWindowDefineBt = screencodeWindowDefineBt;
    this.screencodeWindowTextEt = screencodeWindowTextEt;
    this.screencodeWindowTextRl = screencodeWindowTextRl;
    this.screencodeWindowTitleRl = screencodeWindowTitleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCodeWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflate has nothing to build the root's layout params from, and the root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCodeWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.screen_code_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCodeWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // Each failed lookup breaks here with id set to that view's id. For example, if only
    // screencode_window_text_et is missing, the first three lookups succeed and the block exits
    // with id equal to R.id.screencode_window_text_et.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.screencode_window_cancel_bt;
      TextView screencodeWindowCancelBt = ViewBindings.findChildViewById(rootView, id);
      if (screencodeWindowCancelBt == null) {
        break missingId;
      }

      id = R.id.screencode_window_define_bt;
      TextView screencodeWindowDefineBt = ViewBindings.findChildViewById(rootView, id);
      if (screencodeWindowDefineBt == null) {
        break missingId;
      }

      id = R.id.screencode_window_text_et;
      EditText screencodeWindowTextEt = ViewBindings.findChildViewById(rootView, id);
      if (screencodeWindowTextEt == null) {
        break missingId;
      }

      id = R.id.screencode_window_text_rl;
      RelativeLayout screencodeWindowTextRl = ViewBindings.findChildViewById(rootView, id);
      if (screencodeWindowTextRl == null) {
        break missingId;
      }

      id = R.id.screencode_window_title_rl;
      RelativeLayout screencodeWindowTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (screencodeWindowTitleRl == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout whose top view is another type throws
      // ClassCastException here.
      return new ScreenCodeWindowBinding((RelativeLayout) rootView, dividerView,
          screencodeWindowCancelBt, screencodeWindowDefineBt, screencodeWindowTextEt,
          screencodeWindowTextRl, screencodeWindowTitleRl);
    }
    // Only reached through a break, so the message names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
