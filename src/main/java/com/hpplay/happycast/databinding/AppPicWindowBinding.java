/*
 * Binds the app_pic_window layout, whose RelativeLayout root is also exposed as picCoverWindow.
 * Inflation passes through bind, which finds eight descendant views in order and throws a
 * NullPointerException naming the first missing id. The root is supplied twice to the constructor,
 * once as rootView and once as picCoverWindow, so both refer to the same object.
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
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class AppPicWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appHintTv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final RelativeLayout appPicHintRl;

  @NonNull
  public final RelativeLayout appPicInfoRlWindowTitleRl;

  @NonNull
  public final ImageView appPicIv;

  @NonNull
  public final RelativeLayout appPicRl;

  @NonNull
  public final TextView appPicTv;

  @NonNull
  public final ImageView picClosePopIv;

  /**
   * Same object as rootView, so changes made through either are visible through both.
   */
  @NonNull
  public final RelativeLayout picCoverWindow;

  private AppPicWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView appHintTv,
      @NonNull TextView appNameTv, @NonNull RelativeLayout appPicHintRl,
      @NonNull RelativeLayout appPicInfoRlWindowTitleRl, @NonNull ImageView appPicIv,
      @NonNull RelativeLayout appPicRl, @NonNull TextView appPicTv,
      @NonNull ImageView picClosePopIv, @NonNull RelativeLayout picCoverWindow) {
    this.rootView = rootView;
    this.appHintTv = appHintTv;
    this.appNameTv = appNameTv;
    this.appPicHintRl = appPicHintRl;
    this.appPicInfoRlWindowTitleRl = appPicInfoRlWindowTitleRl;
    this.appPicIv = appPicIv;
    this.appPicRl = appPicRl;
    this.appPicTv = appPicTv;
    this.picClosePopIv = picClosePopIv;
    this.picCoverWindow = picCoverWindow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPicWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPicWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, addView runs before
    // bind, so a bind failure leaves the root already in the parent.
    View root = inflater.inflate(R.layout.app_pic_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPicWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_hint_tv;
      // Typed locals cast each found view; a view with the right id but the wrong class throws
      // ClassCastException rather than being treated as missing.
      TextView appHintTv = ViewBindings.findChildViewById(rootView, id);
      if (appHintTv == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.app_pic_hint_rl;
      RelativeLayout appPicHintRl = ViewBindings.findChildViewById(rootView, id);
      if (appPicHintRl == null) {
        break missingId;
      }

      // Order matters only for error reporting: if app_pic_info_rl_window_title_rl and app_pic_iv
      // are both absent, id still holds the former when the break runs.
      id = R.id.app_pic_info_rl_window_title_rl;
      RelativeLayout appPicInfoRlWindowTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (appPicInfoRlWindowTitleRl == null) {
        break missingId;
      }

      id = R.id.app_pic_iv;
      ImageView appPicIv = ViewBindings.findChildViewById(rootView, id);
      if (appPicIv == null) {
        break missingId;
      }

      id = R.id.app_pic_rl;
      RelativeLayout appPicRl = ViewBindings.findChildViewById(rootView, id);
      if (appPicRl == null) {
        break missingId;
      }

      id = R.id.app_pic_tv;
      TextView appPicTv = ViewBindings.findChildViewById(rootView, id);
      if (appPicTv == null) {
        break missingId;
      }

      id = R.id.pic_close_pop_iv;
      ImageView picClosePopIv = ViewBindings.findChildViewById(rootView, id);
      if (picClosePopIv == null) {
        break missingId;
      }

      // The root is taken by cast instead of by lookup, because findChildViewById searches only
      // below the root and would never return it. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout picCoverWindow = (RelativeLayout) rootView;

      return new AppPicWindowBinding((RelativeLayout) rootView, appHintTv, appNameTv, appPicHintRl,
          appPicInfoRlWindowTitleRl, appPicIv, appPicRl, appPicTv, picClosePopIv, picCoverWindow);
    }
    // Reached only via a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
