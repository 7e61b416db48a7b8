/*
 * Binds the oval_dot_layout layout, a LinearLayout holding one dotView, and exposes that view
 * through a public field. With a single child, bind checks the one ID directly instead of using a
 * labeled block.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class OvalDotLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dotView;

  private OvalDotLayoutBinding(@NonNull LinearLayout rootView, @NonNull View dotView) {
    this.rootView = rootView;
    this.dotView = dotView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvalDotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvalDotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.oval_dot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvalDotLayoutBinding bind(@NonNull View rootView) {
    // If dotView is absent, the exception names R.id.dotView directly, since no other lookup could
    // have failed.
    View dotView = ViewBindings.findChildViewById(rootView, R.id.dotView);
    if (dotView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dotView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout.
    return new OvalDotLayoutBinding((LinearLayout) rootView, dotView);
  }
}
