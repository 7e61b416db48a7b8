/*
 * Wraps the tips_window layout, whose root is a FrameLayout holding a button and two text views,
 * and gives typed access to those views. Both inflate overloads lead into bind, which looks up
 * each required child by id and either builds the binding or throws naming the first id it could
 * not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class TipsWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button tipsWindowBtn;

  @NonNull
  public final TextView tipsWindowContentTv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  private TipsWindowBinding(@NonNull FrameLayout rootView, @NonNull Button tipsWindowBtn,
      @NonNull TextView tipsWindowContentTv, @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.tipsWindowBtn = tipsWindowBtn;
    this.tipsWindowContentTv = tipsWindowContentTv;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added by addView
    // below, so every path still reaches bind with the same view.
    View root = inflater.inflate(R.layout.tips_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsWindowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tips_window_btn;
      Button tipsWindowBtn = rootView.findViewById(id);
      if (tipsWindowBtn == null) {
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

      // Reached only after all three lookups succeed; the cast requires the layout's root to be a
      // FrameLayout, otherwise a ClassCastException is thrown.
      return new TipsWindowBinding((FrameLayout) rootView, tipsWindowBtn, tipsWindowContentTv,
          tipsWindowTitleTv);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
