/*
 * Binds the fragment_svip_free_watch layout, a FrameLayout root with a LinearLayout, a ProgressBar
 * and a retry TextView, to final fields. inflate creates the tree and calls bind. bind finds the
 * three children in a fixed order and throws on the first one missing, naming its ID. getRoot
 * returns the FrameLayout for the caller to place in a hierarchy.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentSvipFreeWatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noNetView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView retryBtn;

  private FragmentSvipFreeWatchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noNetView, @NonNull ProgressBar progressBar,
      @NonNull TextView retryBtn) {
    this.rootView = rootView;
    this.noNetView = noNetView;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSvipFreeWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSvipFreeWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching so that bind receives the inflated root
    // itself, not the parent. Adding it to the parent is done afterwards and needs the parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_svip_free_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSvipFreeWatchBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which ID the exception reports. With progress_bar and retry_btn
    // both absent, id holds progress_bar when the block is left.
    missingId: {
      id = R.id.no_net_view;
      LinearLayout noNetView = ViewBindings.findChildViewById(rootView, id);
      if (noNetView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new FragmentSvipFreeWatchBinding((FrameLayout) rootView, noNetView, progressBar,
          retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
