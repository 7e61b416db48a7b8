/*
 * Wraps the login_out_window layout and exposes its RelativeLayout root, two text children and one
 * RelativeLayout child. The inflate overloads build the tree and call bind, which finds the three
 * children once and stores them with the root in final fields. A missing child stops bind with an
 * exception, so no partly filled binding is ever returned.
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

public final class LoginOutWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView quitDefine;

  @NonNull
  public final TextView quitIgore;

  /**
   * This child is held in addition to the root and has the same class; it is found by id under the
   * root rather than taken from it.
   */
  @NonNull
  public final RelativeLayout quitWindowTitleRl;

  private LoginOutWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView quitDefine,
      @NonNull TextView quitIgore, @NonNull RelativeLayout quitWindowTitleRl) {
    this.rootView = rootView;
    this.quitDefine = quitDefine;
    this.quitIgore = quitIgore;
    this.quitWindowTitleRl = quitWindowTitleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOutWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginOutWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, and the parent only shapes the root's LayoutParams; attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.login_out_window, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginOutWindowBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Example: if quit_define and quit_igore are found but quit_window_title_rl is not, id holds
    // that last id at the break, and the message names it.
    missingId: {
      id = R.id.quit_define;
      TextView quitDefine = ViewBindings.findChildViewById(rootView, id);
      if (quitDefine == null) {
        break missingId;
      }

      id = R.id.quit_igore;
      TextView quitIgore = ViewBindings.findChildViewById(rootView, id);
      if (quitIgore == null) {
        break missingId;
      }

      id = R.id.quit_window_title_rl;
      RelativeLayout quitWindowTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (quitWindowTitleRl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes all lookups and then fails at this cast with
      // ClassCastException.
      return new LoginOutWindowBinding((RelativeLayout) rootView, quitDefine, quitIgore,
          quitWindowTitleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
