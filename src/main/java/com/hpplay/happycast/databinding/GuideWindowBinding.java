/*
 * Binds the guide_window resource to typed fields for its eight required children on a FrameLayout
 * root: six TextViews, one ImageButton and one ImageView. Its fields, IDs and lookup order match
 * GuideWindow1Binding; only the layout resource the inflate overload loads is different. Callers
 * get an instance either by inflating through an inflate overload or by passing an existing tree
 * to bind. Both paths end in bind, which either returns a binding with every field set or throws.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class GuideWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirmWindowCancel;

  @NonNull
  public final TextView confirmWindowOk;

  @NonNull
  public final ImageButton guideWindowCloseIb;

  @NonNull
  public final TextView guideWindowContentTitleTv;

  @NonNull
  public final TextView guideWindowContentTv;

  @NonNull
  public final TextView guideWindowH5UrlTv;

  @NonNull
  public final ImageView guideWindowIv;

  @NonNull
  public final TextView guideWindowTitleTv;

  private GuideWindowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView confirmWindowCancel, @NonNull TextView confirmWindowOk,
      @NonNull ImageButton guideWindowCloseIb, @NonNull TextView guideWindowContentTitleTv,
      @NonNull TextView guideWindowContentTv, @NonNull TextView guideWindowH5UrlTv,
      @NonNull ImageView guideWindowIv, @NonNull TextView guideWindowTitleTv) {
    this.rootView = rootView;
    this.confirmWindowCancel = confirmWindowCancel;
    this.confirmWindowOk = confirmWindowOk;
    this.guideWindowCloseIb = guideWindowCloseIb;
    this.guideWindowContentTitleTv = guideWindowContentTitleTv;
    this.guideWindowContentTv = guideWindowContentTv;
    this.guideWindowH5UrlTv = guideWindowH5UrlTv;
    this.guideWindowIv = guideWindowIv;
    this.guideWindowTitleTv = guideWindowTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching: the root is returned detached, and no layout
    // parameters from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching. The root is attached below at most
    // once, and only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.guide_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideWindowBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order and stop at the first null, and break carries id out of the
    // block. For example, a tree lacking confirm_window_ok leaves id at R.id.confirm_window_ok,
    // and the remaining six lookups never run.
    missingId: {
      id = R.id.confirm_window_cancel;
      TextView confirmWindowCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowCancel == null) {
        break missingId;
      }

      id = R.id.confirm_window_ok;
      TextView confirmWindowOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowOk == null) {
        break missingId;
      }

      id = R.id.guide_window_close_ib;
      ImageButton guideWindowCloseIb = ViewBindings.findChildViewById(rootView, id);
      if (guideWindowCloseIb == null) {
        break missingId;
      }

      id = R.id.guide_window_content_title_tv;
      TextView guideWindowContentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (guideWindowContentTitleTv == null) {
        break missingId;
      }

      id = R.id.guide_window_content_tv;
      TextView guideWindowContentTv = ViewBindings.findChildViewById(rootView, id);
      if (guideWindowContentTv == null) {
        break missingId;
      }

      // As with the other lookups, the generic call casts to the variable's type. A view of an
      // unrelated class under this ID throws ClassCastException instead of returning null.
      id = R.id.guide_window_h5_url_tv;
      TextView guideWindowH5UrlTv = ViewBindings.findChildViewById(rootView, id);
      if (guideWindowH5UrlTv == null) {
        break missingId;
      }

      id = R.id.guide_window_iv;
      ImageView guideWindowIv = ViewBindings.findChildViewById(rootView, id);
      if (guideWindowIv == null) {
        break missingId;
      }

      id = R.id.guide_window_title_tv;
      TextView guideWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (guideWindowTitleTv == null) {
        break missingId;
      }

      return new GuideWindowBinding((FrameLayout) rootView, confirmWindowCancel, confirmWindowOk,
          guideWindowCloseIb, guideWindowContentTitleTv, guideWindowContentTv, guideWindowH5UrlTv,
          guideWindowIv, guideWindowTitleTv);
    }
    // Turns the failed numeric ID into its resource name so the NullPointerException message says
    // which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
