/*
 * Binds the dialog_guide layout's check box and container to typed fields. The inflate overloads
 * inflate the layout and pass its root to bind, which needs both views present and a FrameLayout
 * root to build an instance. If a view is missing, bind throws, naming the id that was not found.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbTipOnce;

  @NonNull
  public final LinearLayout container;

  private DialogGuideBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbTipOnce,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.cbTipOnce = cbTipOnce;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for LayoutParams and never attaches during inflation. With attachToParent
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id, so after a break it names the missing view: if cb_tip_once
    // is absent, container is never looked up and the message names cb_tip_once.
    int id;
    missingId: {
      id = R.id.cb_tip_once;
      CheckBox cbTipOnce = ViewBindings.findChildViewById(rootView, id);
      if (cbTipOnce == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new DialogGuideBinding((FrameLayout) rootView, cbTipOnce, container);
    }
    // The id is converted to its full resource name only on this failure path, and it is thrown as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
