/*
 * Binds the two ImageButtons of the arc_menu_view layout to fields on a LinearLayout-rooted
 * binding. The binding is built either by inflating the layout or by binding an already inflated
 * view.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class ArcMenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton stopBtn;

  private ArcMenuViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeBtn,
      @NonNull ImageButton stopBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.stopBtn = stopBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArcMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a view with no container: nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.arc_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both buttons are required; a layout lacking either id makes this throw NullPointerException
   * instead of returning a partial binding.
   */
  @NonNull
  public static ArcMenuViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.stop_btn;
      ImageButton stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ArcMenuViewBinding((LinearLayout) rootView, closeBtn, stopBtn);
    }
    // If close_btn is found but stop_btn is absent, the break leaves id at R.id.stop_btn, which
    // the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
