/*
 * Inflates or wraps the opertate_culture_wall_pop_layout view tree, whose root is a LinearLayout,
 * and keeps typed references to its close button and two text views. Both inflate overloads end in
 * bind. bind finds every required child under the root before it calls the private constructor, so
 * any instance that exists has all three public fields set. Callers read views from those fields
 * and pass getRoot() to whatever container shows the popup.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class OpertateCultureWallPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView editNameTv;

  private OpertateCultureWallPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIb, @NonNull TextView deleteTv, @NonNull TextView editNameTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.deleteTv = deleteTv;
    this.editNameTv = editNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpertateCultureWallPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpertateCultureWallPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false keeps the
    // root detached until the next lines add it; if attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.opertate_culture_wall_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpertateCultureWallPopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.close_ib;
      // findChildViewById is generic, so if the view under close_ib is not an ImageButton, this
      // assignment throws ClassCastException; it does not return null.
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.edit_name_tv;
      TextView editNameTv = ViewBindings.findChildViewById(rootView, id);
      if (editNameTv == null) {
        break missingId;
      }

      return new OpertateCultureWallPopLayoutBinding((LinearLayout) rootView, closeIb, deleteTv,
          editNameTv);
    }
    // Reached only through a break, so id still holds the lookup that failed; for example, if
    // delete_tv is absent, the message names delete_tv and edit_name_tv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
