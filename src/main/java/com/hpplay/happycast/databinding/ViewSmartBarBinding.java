/*
 * Binds the view_smart_bar layout: a ConstraintLayout root with a connect image, an arrow image,
 * an icon image and a status text. inflate creates the tree and passes it to bind. bind finds the
 * four children in that order and returns them with the root, or throws for the first one missing.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ViewSmartBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named as a button, this is typed as ImageView, so the view found under btn_connect
   * must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView btnConnect;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvStatus;

  private ViewSmartBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConnect,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_smart_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartBarBinding bind(@NonNull View rootView) {
    int id;
    // The three ImageViews are looked up in sequence; a missing iv_icon, for instance, leaves id
    // at R.id.iv_icon and skips the tv_status lookup.
    missingId: {
      id = R.id.btn_connect;
      ImageView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all four views are found; the cast without a check requires a
      // ConstraintLayout root.
      return new ViewSmartBarBinding((ConstraintLayout) rootView, btnConnect, ivArrow, ivIcon,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
