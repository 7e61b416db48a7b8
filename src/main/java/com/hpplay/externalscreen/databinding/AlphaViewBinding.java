/*
 * Binds alpha_view, a layout with no child lookups: the root view itself serves as alphaView, so
 * both fields point to the same object.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.externalscreen.R;

public final class AlphaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View alphaView;

  private AlphaViewBinding(@NonNull View rootView, @NonNull View alphaView) {
    this.rootView = rootView;
    this.alphaView = alphaView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlphaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlphaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alpha_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlphaViewBinding bind(@NonNull View rootView) {
    // No id search happens here, so this explicit check takes the place of the missing-view error
    // the other bindings throw; a null root fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // alphaView and getRoot() return the same instance, so changing properties through one changes
    // the other.
    View alphaView = rootView;

    return new AlphaViewBinding(rootView, alphaView);
  }
}
