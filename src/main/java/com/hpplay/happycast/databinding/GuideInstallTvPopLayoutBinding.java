/*
 * Binds the guide_install_tv_pop_layout resource, whose root is a RelativeLayout, to four typed
 * child fields: two TextViews and two ImageViews. Both inflate overloads end in bind, which looks
 * up ok_tv, tips_window_close_iv, tips_window_content_iv and tips_window_title_tv in that order
 * and throws at the first one not found. A returned binding therefore has all four fields
 * non-null, and getRoot hands back the same root each time.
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

public final class GuideInstallTvPopLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final ImageView tipsWindowCloseIv;

  @NonNull
  public final ImageView tipsWindowContentIv;

  @NonNull
  public final TextView tipsWindowTitleTv;

  private GuideInstallTvPopLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView okTv,
      @NonNull ImageView tipsWindowCloseIv, @NonNull ImageView tipsWindowContentIv,
      @NonNull TextView tipsWindowTitleTv) {
    this.rootView = rootView;
    this.okTv = okTv;
    this.tipsWindowCloseIv = tipsWindowCloseIv;
    this.tipsWindowContentIv = tipsWindowContentIv;
    this.tipsWindowTitleTv = tipsWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideInstallTvPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no layout parameters from a
    // parent and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideInstallTvPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_install_tv_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideInstallTvPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return with id still set to the
    // missing ID, so one shared throw at the end covers all four checks.
    missingId: {
      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.tips_window_close_iv;
      ImageView tipsWindowCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowCloseIv == null) {
        break missingId;
      }

      id = R.id.tips_window_content_iv;
      ImageView tipsWindowContentIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowContentIv == null) {
        break missingId;
      }

      id = R.id.tips_window_title_tv;
      TextView tipsWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsWindowTitleTv == null) {
        break missingId;
      }

      return new GuideInstallTvPopLayoutBinding((RelativeLayout) rootView, okTv, tipsWindowCloseIv,
          tipsWindowContentIv, tipsWindowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
