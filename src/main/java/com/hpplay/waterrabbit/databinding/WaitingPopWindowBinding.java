/*
 * Binds the waiting_pop_window tree: a RelativeLayout root with a PictureProgressBar, a
 * LinearLayout container and two TextViews. The root is exposed twice, as getRoot() and as the
 * public field bgWait, and both refer to the same object. Inflation ends in bind, which resolves
 * the four looked-up children in order and throws on the first one missing.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.PictureProgressBar;

public final class WaitingPopWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root itself rather than by lookup, so it can
   * never cause a missing-ID failure.
   */
  @NonNull
  public final RelativeLayout bgWait;

  @NonNull
  public final PictureProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView tvWaitContent;

  private WaitingPopWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgWait, @NonNull PictureProgressBar progressBar,
      @NonNull LinearLayout progressContainer, @NonNull TextView progressTv,
      @NonNull TextView tvWaitContent) {
    this.rootView = rootView;
    this.bgWait = bgWait;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressTv = progressTv;
    this.tvWaitContent = tvWaitContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.waiting_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingPopWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before the children are searched.
      RelativeLayout bgWait = (RelativeLayout) rootView;
      id = R.id.progress_bar;
      PictureProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      // Last required view. If only tv_wait_content is absent, the three earlier views are found
      // and discarded, and the message names tv_wait_content.
      id = R.id.tv_wait_content;
      TextView tvWaitContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitContent == null) {
        break missingId;
      }

      return new WaitingPopWindowBinding((RelativeLayout) rootView, bgWait, progressBar,
          progressContainer, progressTv, tvWaitContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
