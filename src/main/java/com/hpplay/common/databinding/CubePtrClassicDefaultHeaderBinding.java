/*
 * Binds cube_ptr_classic_default_header, whose root is a LinearLayout, unlike the RelativeLayout
 * roots of the other bindings in this package; getRoot and the cast in bind use that type. Its
 * four required children are two ImageViews, a RelativeLayout and a header TextView. The usual
 * flow is inflate, which builds the tree detached and then calls bind. bind resolves each child
 * and returns a holder of them whose fields cannot be reassigned.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class CubePtrClassicDefaultHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ptrClassicHeaderRotateIv;

  @NonNull
  public final RelativeLayout ptrClassicHeaderRotateRl;

  @NonNull
  public final ImageView ptrClassicHeaderRotateView;

  @NonNull
  public final TextView ptrClassicHeaderRotateViewHeaderText;

  private CubePtrClassicDefaultHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ptrClassicHeaderRotateIv,
      @NonNull RelativeLayout ptrClassicHeaderRotateRl,
      @NonNull ImageView ptrClassicHeaderRotateView,
      @NonNull TextView ptrClassicHeaderRotateViewHeaderText) {
    this.rootView = rootView;
    this.ptrClassicHeaderRotateIv = ptrClassicHeaderRotateIv;
    this.ptrClassicHeaderRotateRl = ptrClassicHeaderRotateRl;
    this.ptrClassicHeaderRotateView = ptrClassicHeaderRotateView;
    this.ptrClassicHeaderRotateViewHeaderText = ptrClassicHeaderRotateViewHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubePtrClassicDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubePtrClassicDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource id selects which XML is parsed. bind must agree with it, because bind only
    // checks for the ids it expects and not which layout the tree came from.
    View root = inflater.inflate(R.layout.cube_ptr_classic_default_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubePtrClassicDefaultHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ptr_classic_header_rotate_iv;
      ImageView ptrClassicHeaderRotateIv = ViewBindings.findChildViewById(rootView, id);
      if (ptrClassicHeaderRotateIv == null) {
        break missingId;
      }

      id = R.id.ptr_classic_header_rotate_rl;
      // This RelativeLayout is itself a required child. findChildViewById runs findViewById on
      // each child of the root, so views nested inside it are still found from the root.
      RelativeLayout ptrClassicHeaderRotateRl = ViewBindings.findChildViewById(rootView, id);
      if (ptrClassicHeaderRotateRl == null) {
        break missingId;
      }

      id = R.id.ptr_classic_header_rotate_view;
      ImageView ptrClassicHeaderRotateView = ViewBindings.findChildViewById(rootView, id);
      if (ptrClassicHeaderRotateView == null) {
        break missingId;
      }

      id = R.id.ptr_classic_header_rotate_view_header_text;
      TextView ptrClassicHeaderRotateViewHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (ptrClassicHeaderRotateViewHeaderText == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a tree whose root is not a LinearLayout, even
      // when all four ids are present.
      return new CubePtrClassicDefaultHeaderBinding((LinearLayout) rootView,
          ptrClassicHeaderRotateIv, ptrClassicHeaderRotateRl, ptrClassicHeaderRotateView,
          ptrClassicHeaderRotateViewHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
