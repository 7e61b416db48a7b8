/*
 * Binds the guide_window_1 resource to eight required child views on a FrameLayout root: six
 * TextViews, one ImageButton and one ImageView. It uses the same IDs, field names and view types
 * as GuideWindowBinding but inflates a different layout resource, so each class only succeeds on a
 * tree that contains all eight IDs. Both inflate overloads pass the new tree to bind. bind looks
 * the IDs up in field order, throws naming the first absent one, and otherwise calls the private
 * constructor.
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

public final class GuideWindow1Binding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed through getRoot, which returns this same
   * instance on every call.
   */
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

  private GuideWindow1Binding(@NonNull FrameLayout rootView,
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
  public static GuideWindow1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideWindow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the tree; parent only supplies layout parameters. When
    // attachToParent is true, the root is added to parent as its last child, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.guide_window_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideWindow1Binding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out with id left at that ID, so later lookups are
    // skipped. For example, a tree missing only guide_window_iv reports guide_window_iv, and
    // guide_window_title_tv is never checked.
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
      // This child is typed as ImageButton, so the view under guide_window_close_ib must be an
      // ImageButton, or the assignment throws ClassCastException.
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

      // Only reached with all eight children found; the root must be a FrameLayout for this cast
      // to pass.
      return new GuideWindow1Binding((FrameLayout) rootView, confirmWindowCancel, confirmWindowOk,
          guideWindowCloseIb, guideWindowContentTitleTv, guideWindowContentTv, guideWindowH5UrlTv,
          guideWindowIv, guideWindowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
