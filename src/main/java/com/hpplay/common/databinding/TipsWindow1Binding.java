/*
 * Binds the tips_window_1 layout, a FrameLayout root with a dismiss image button in the top-right
 * corner, a content text and a title text. The two inflate overloads lead to bind, which finds the
 * three children in a fixed order and builds the holder. A missing child ends bind with a
 * NullPointerException instead of a partly filled binding.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class TipsWindow1Binding implements ViewBinding {
  /**
   * Returned by getRoot. Its type is set by the cast in bind, so the layout's top element must be
   * a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnRightTopDismiss;

  @NonNull
  public final TextView tipsWindowContentTv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  private TipsWindow1Binding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnRightTopDismiss, @NonNull TextView tipsWindowContentTv,
      @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.btnRightTopDismiss = btnRightTopDismiss;
    this.tipsWindowContentTv = tipsWindowContentTv;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindow1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the returned view is the layout's own root, which
    // bind requires. With attachToRoot true the parent would come back instead.
    View root = inflater.inflate(R.layout.tips_window_1, parent, false);
    // This branch needs a non-null parent. A null parent with true ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsWindow1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // naming that view. For example, a layout without tips_window_content_tv gets past the button
    // check, breaks at the second check, and reports that ID.
    missingId: {
      id = R.id.btn_right_top_dismiss;
      ImageButton btnRightTopDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTopDismiss == null) {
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

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new TipsWindow1Binding((FrameLayout) rootView, btnRightTopDismiss, tipsWindowContentTv,
          tipsWindowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
