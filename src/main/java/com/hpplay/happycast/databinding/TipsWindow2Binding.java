/*
 * Holds typed references to the four child views of the tips_window_2 layout, one of them a
 * RoundImageView. inflate builds the layout and calls bind. bind resolves each id in order and
 * returns a binding with every field set, or throws naming the first missing id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;

public final class TipsWindow2Binding implements ViewBinding {
  /**
   * Top view of the layout, which bind casts to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tipsWindowCloseIv;

  @NonNull
  public final TextView tipsWindowContentTv;

  /**
   * findViewById's generic return is cast to RoundImageView. A view of another type under this id
   * would throw ClassCastException.
   */
  @NonNull
  public final RoundImageView tipsWindowIv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private TipsWindow2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tipsWindowCloseIv, @NonNull TextView tipsWindowContentTv,
      @NonNull RoundImageView tipsWindowIv, @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.tipsWindowCloseIv = tipsWindowCloseIv;
    this.tipsWindowContentTv = tipsWindowContentTv;
    this.tipsWindowIv = tipsWindowIv;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent contributes only layout params.
    View root = inflater.inflate(R.layout.tips_window_2, parent, false);
    // Requires a non-null parent whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks four ids in a fixed order, so the error always reports the earliest missing view.
   */
  @NonNull
  public static TipsWindow2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this block, with id left at the id that failed.
    missingId: {
      id = R.id.tips_window_close_iv;
      ImageView tipsWindowCloseIv = rootView.findViewById(id);
      if (tipsWindowCloseIv == null) {
        break missingId;
      }

      id = R.id.tips_window_content_tv;
      TextView tipsWindowContentTv = rootView.findViewById(id);
      if (tipsWindowContentTv == null) {
        break missingId;
      }

      id = R.id.tips_window_iv;
      RoundImageView tipsWindowIv = rootView.findViewById(id);
      if (tipsWindowIv == null) {
        break missingId;
      }

      id = R.id.tips_window_title_tv;
      TextView tipsWindowTitleTv = rootView.findViewById(id);
      if (tipsWindowTitleTv == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new TipsWindow2Binding((RelativeLayout) rootView, tipsWindowCloseIv, tipsWindowContentTv,
          tipsWindowIv, tipsWindowTitleTv);
    }
    // Looks up the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
