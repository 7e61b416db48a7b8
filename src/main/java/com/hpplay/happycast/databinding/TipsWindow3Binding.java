/*
 * Holds typed references to the two buttons and two text views of the tips_window_3 layout.
 * inflate builds the views and calls bind. bind checks each id in turn and returns a binding only
 * when all four are present. Otherwise it throws naming the first absent one.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class TipsWindow3Binding implements ViewBinding {
  /**
   * Root of the layout, expected by bind to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tipsWindowBtn1;

  @NonNull
  public final Button tipsWindowBtn2;

  @NonNull
  public final TextView tipsWindowContentTv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  /**
   * Called only from bind, after all four lookups succeeded.
   */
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
    // The parent only supplies layout params here; attaching is a separate step.
    View root = inflater.inflate(R.layout.tips_window_3, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups in order; the first null jumps to the error.
   */
  @NonNull
  public static TipsWindow3Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block keeps id at the id that was not found.
    missingId: {
      id = R.id.tips_window_btn_1;
      Button tipsWindowBtn1 = rootView.findViewById(id);
      if (tipsWindowBtn1 == null) {
        break missingId;
      }

      // Example: if tips_window_btn_1 exists but tips_window_btn_2 does not, the message names
      // tips_window_btn_2.
      id = R.id.tips_window_btn_2;
      Button tipsWindowBtn2 = rootView.findViewById(id);
      if (tipsWindowBtn2 == null) {
        break missingId;
      }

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

      return new TipsWindow3Binding((RelativeLayout) rootView, tipsWindowBtn1, tipsWindowBtn2,
          tipsWindowContentTv, tipsWindowTitleTv);
    }
    // Turns the failed integer id into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
