/*
 * Binds the banner_guard_model layout, a FrameLayout holding a TextView and an ImageView, so code
 * can reach them without repeated lookups. The inflate methods inflate the layout and delegate to
 * bind; bind can also wrap a view inflated elsewhere.
 */
package com.hpplay.common.databinding;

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

import com.hpplay.common.R;

public final class BannerGuardModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView ivState;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null first.
   */
  private BannerGuardModelBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAction,
      @NonNull ImageView ivState) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivState = ivState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerGuardModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerGuardModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_guard_model, parent, false);
    // With attachToParent true and a null parent, this line throws NullPointerException, since the
    // nullable parent is dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerGuardModelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      return new BannerGuardModelBinding((FrameLayout) rootView, btnAction, ivState);
    }
    // Reached only through break; for a view that has btnAction but lacks ivState, id is
    // R.id.ivState here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
