/*
 * Holds typed references to the three child views of the tips_window_1 layout. inflate creates the
 * view tree and passes it to bind, which checks the ids in turn. bind returns a binding with all
 * fields set, or throws naming the first id it could not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class TipsWindow1Binding implements ViewBinding {
  /**
   * Root of the layout, cast to FrameLayout by bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnRightTopDismiss;

  @NonNull
  public final TextView tipsWindowContentTv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  /**
   * Only bind creates instances, after all three views were found.
   */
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
    // The parent, if any, only provides layout params; attaching happens below on request.
    View root = inflater.inflate(R.layout.tips_window_1, parent, false);
    // A null parent here would fail when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups run in order; the first missing view ends the search.
   */
  @NonNull
  public static TipsWindow1Binding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id naming the view that failed.
    missingId: {
      id = R.id.btn_right_top_dismiss;
      ImageButton btnRightTopDismiss = rootView.findViewById(id);
      if (btnRightTopDismiss == null) {
        break missingId;
      }

      // Example: without tips_window_content_tv, the break here leaves id equal to
      // R.id.tips_window_content_tv.
      id = R.id.tips_window_content_tv;
      TextView tipsWindowContentTv = rootView.findViewById(id);
      if (tipsWindowContentTv == null) {
        break missingId;
      }

      id = R.id.tips_window_title_tv;
      TextView tipsWindowTitleTv = rootView.findViewById(id);
      if (tipsWindowTitleTv == null) {
        break missingId;
      }

      return new TipsWindow1Binding((FrameLayout) rootView, btnRightTopDismiss, tipsWindowContentTv,
          tipsWindowTitleTv);
    }
    // Converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
