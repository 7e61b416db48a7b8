/*
 * Wraps the progress window layout, a FrameLayout root holding a circular progress view, a close
 * image, a content text and an SVGA animation view. Callers reach these children through typed
 * fields instead of repeated id lookups. Both inflate overloads end in bind, which resolves every
 * child once. It then either builds the binding or throws, naming the id it could not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.CircleProgressView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ProgressWindow1Binding implements ViewBinding {
  /**
   * The root is held privately and exposed through getRoot. The four public fields are views found
   * under it, so they belong to the same view tree.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CircleProgressView circleView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final SVGAImageView stateSvg;

  private ProgressWindow1Binding(@NonNull FrameLayout rootView,
      @NonNull CircleProgressView circleView, @NonNull ImageView closeIv,
      @NonNull TextView contentTv, @NonNull SVGAImageView stateSvg) {
    this.root = rootView;
    this.circleView = circleView;
    this.closeIv = closeIv;
    this.contentTv = contentTv;
    this.stateSvg = stateSvg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressWindow1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies layout params. Attaching is
   * done afterwards by addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ProgressWindow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_window_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressWindow1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves this block with id still set to the lookup that failed. For example, if
    // circle_view is present but close_iv is absent, the first check passes, id becomes close_iv,
    // and the exception names close_iv.
    missingId: {
      id = R.id.circle_view;
      CircleProgressView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.state_svg;
      SVGAImageView stateSvg = ViewBindings.findChildViewById(rootView, id);
      if (stateSvg == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; a root of any other type fails here
      // with a ClassCastException.
      return new ProgressWindow1Binding((FrameLayout) rootView, circleView, closeIv, contentTv,
          stateSvg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
