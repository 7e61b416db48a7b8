/*
 * Gives typed access to the confirm_window layout: a RelativeLayout root, a LinearLayout bottom
 * container, and five TextViews for title, two content variants, cancel and ok. A caller inflates
 * through inflate or wraps an existing tree with bind. Both paths end in the same ordered lookup,
 * which either yields an object with all six children set or throws naming the first one absent.
 * The binding keeps no other state and never re-queries the tree, so views replaced after binding
 * are not reflected in its fields.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class ConfirmWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView confirmWindowCancel;

  /**
   * Both this and confirmWindowContentTv must be present in the layout, since bind treats neither
   * as optional.
   */
  @NonNull
  public final TextView confirmWindowContentEllipsisTv;

  @NonNull
  public final TextView confirmWindowContentTv;

  @NonNull
  public final TextView confirmWindowOk;

  @NonNull
  public final TextView confirmWindowTitleTv;

  private ConfirmWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView confirmWindowCancel,
      @NonNull TextView confirmWindowContentEllipsisTv, @NonNull TextView confirmWindowContentTv,
      @NonNull TextView confirmWindowOk, @NonNull TextView confirmWindowTitleTv) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.confirmWindowCancel = confirmWindowCancel;
    this.confirmWindowContentEllipsisTv = confirmWindowContentEllipsisTv;
    this.confirmWindowContentTv = confirmWindowContentTv;
    this.confirmWindowOk = confirmWindowOk;
    this.confirmWindowTitleTv = confirmWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root manually keeps the result as the layout's
    // own root. Asking the inflater to attach would return the parent instead.
    View root = inflater.inflate(R.layout.confirm_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmWindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: bottom_container, cancel, ellipsis text, content text, ok, title.
    // Whichever null comes first decides the id in the error, so a layout missing both the
    // ellipsis and title views reports the ellipsis one.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.confirm_window_cancel;
      TextView confirmWindowCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowCancel == null) {
        break missingId;
      }

      id = R.id.confirm_window_content_ellipsis_tv;
      TextView confirmWindowContentEllipsisTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowContentEllipsisTv == null) {
        break missingId;
      }

      id = R.id.confirm_window_content_tv;
      TextView confirmWindowContentTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowContentTv == null) {
        break missingId;
      }

      id = R.id.confirm_window_ok;
      TextView confirmWindowOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowOk == null) {
        break missingId;
      }

      id = R.id.confirm_window_title_tv;
      TextView confirmWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowTitleTv == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, matching getRoot's return type.
      return new ConfirmWindowBinding((RelativeLayout) rootView, bottomContainer,
          confirmWindowCancel, confirmWindowContentEllipsisTv, confirmWindowContentTv,
          confirmWindowOk, confirmWindowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
