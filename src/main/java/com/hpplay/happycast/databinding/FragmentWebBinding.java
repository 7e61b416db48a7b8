/*
 * Binds the fragment_web layout, a FrameLayout root with a MyWebView, a ProgressBar and a
 * FrameLayout video container. inflate creates the tree and hands its root to bind, which finds
 * the three children by ID in order and returns a binding only when all of them exist.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.MyWebView;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyWebView castWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout videoContainer;

  private FragmentWebBinding(@NonNull FrameLayout rootView, @NonNull MyWebView castWebView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.castWebView = castWebView;
    this.progressBar = progressBar;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets this root instead of the parent. Attaching when
    // attachToParent is true happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order cast_web_view, progress_bar, video_container, and the first one
    // not found ends the block with id still holding it.
    missingId: {
      id = R.id.cast_web_view;
      MyWebView castWebView = ViewBindings.findChildViewById(rootView, id);
      if (castWebView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root and videoContainer are both FrameLayouts, but only the root is cast here;
      // videoContainer was typed by its lookup.
      return new FragmentWebBinding((FrameLayout) rootView, castWebView, progressBar,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
