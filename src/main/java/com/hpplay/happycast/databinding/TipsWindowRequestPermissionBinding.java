/*
 * Binds the permission-request tips window layout, a button and a title text, to typed fields.
 * inflate loads R.layout.tips_window_request_permission and passes its root to bind. bind checks
 * both views and throws, naming the first missing ID. Unlike the other holders, this root is a
 * RelativeLayout.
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

public final class TipsWindowRequestPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tipsWindowBtn;

  @NonNull
  public final TextView tipsWindowTitleTv;

  /**
   * Private; bind supplies both views only after verifying that neither is null.
   */
  private TipsWindowRequestPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button tipsWindowBtn, @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.tipsWindowBtn = tipsWindowBtn;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindowRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindowRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.tips_window_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsWindowRequestPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is checked before the title. If both are missing, tips_window_btn is the ID that
    // gets reported.
    missingId: {
      id = R.id.tips_window_btn;
      Button tipsWindowBtn = rootView.findViewById(id);
      if (tipsWindowBtn == null) {
        break missingId;
      }

      id = R.id.tips_window_title_tv;
      TextView tipsWindowTitleTv = rootView.findViewById(id);
      if (tipsWindowTitleTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new TipsWindowRequestPermissionBinding((RelativeLayout) rootView, tipsWindowBtn,
          tipsWindowTitleTv);
    }
    // Converts the ID to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
