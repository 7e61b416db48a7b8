/*
 * Binds the add_desk_file_pop_layout: a LinearLayout root with an ImageButton and an included
 * add_cast_layout, exposed as a nested AddCastLayoutBinding. bind first finds the included root
 * and binds it fully through AddCastLayoutBinding.bind, then looks for close_ib. A fault inside
 * the included layout therefore surfaces before close_ib is checked.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class AddDeskFilePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddCastLayoutBinding addCastView;

  @NonNull
  public final ImageButton closeIb;

  private AddDeskFilePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AddCastLayoutBinding addCastView, @NonNull ImageButton closeIb) {
    this.rootView = rootView;
    this.addCastView = addCastView;
    this.closeIb = closeIb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeskFilePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeskFilePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_desk_file_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeskFilePopLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_cast_view;
      // Looked up as a plain View because the nested bind, not this class, checks its type and its
      // children.
      View addCastView = ViewBindings.findChildViewById(rootView, id);
      if (addCastView == null) {
        break missingId;
      }
      // If the included layout lacks any of its eight views or is not a RelativeLayout, this call
      // throws its own NullPointerException or ClassCastException. That exception passes straight
      // out and skips the missingId handler below.
      AddCastLayoutBinding binding_addCastView = AddCastLayoutBinding.bind(addCastView);

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      return new AddDeskFilePopLayoutBinding((LinearLayout) rootView, binding_addCastView, closeIb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
