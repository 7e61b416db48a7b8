/*
 * Binds the simpler progress window layout, whose RelativeLayout root holds a content text and an
 * SVGA animation view. inflate builds the view tree and hands it to bind. bind finds both children
 * under the root and either returns the binding or throws, naming the first absent id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ProgressWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final SVGAImageView stateSvg;

  private ProgressWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull SVGAImageView stateSvg) {
    this.root = rootView;
    this.contentTv = contentTv;
    this.stateSvg = stateSvg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, and attachment happens through
   * addView afterwards. So attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ProgressWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressWindowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // If content_tv exists but state_svg does not, id holds state_svg when the break reaches the
    // throw, so state_svg is the name reported.
    missingId: {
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

      // The cast expects the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ProgressWindowBinding((RelativeLayout) rootView, contentTv, stateSvg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
