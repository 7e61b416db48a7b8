/*
 * Binds the new_resource_item layout, whose root is a LinearLayout, to two text views and two
 * rounded image views. bind finds each child by ID below the given root and builds the binding
 * once all four are present. inflate is the path from a LayoutInflater and ends in the same bind
 * call.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageAnimView;
import com.hpplay.view.widget.RoundImageView;

public final class NewResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView onliveTv;

  /**
   * bind requires both rounded image views, the static one and the animated one, so a layout
   * lacking either one fails to bind.
   */
  @NonNull
  public final RoundImageView resourceItemIv;

  @NonNull
  public final RoundImageAnimView resourceItemIvAnim;

  private NewResourceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull TextView onliveTv, @NonNull RoundImageView resourceItemIv,
      @NonNull RoundImageAnimView resourceItemIvAnim) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.onliveTv = onliveTv;
    this.resourceItemIv = resourceItemIv;
    this.resourceItemIvAnim = resourceItemIvAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so LayoutInflater drops the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout parameters that fit that container even when
    // the root is not attached.
    View root = inflater.inflate(R.layout.new_resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewResourceItemBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // name_tv is checked first, so it is the one reported when every view is absent.
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.onlive_tv;
      TextView onliveTv = ViewBindings.findChildViewById(rootView, id);
      if (onliveTv == null) {
        break missingId;
      }

      id = R.id.resource_item_iv;
      RoundImageView resourceItemIv = ViewBindings.findChildViewById(rootView, id);
      if (resourceItemIv == null) {
        break missingId;
      }

      id = R.id.resource_item_iv_anim;
      RoundImageAnimView resourceItemIvAnim = ViewBindings.findChildViewById(rootView, id);
      if (resourceItemIvAnim == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast throws ClassCastException for any other view.
      return new NewResourceItemBinding((LinearLayout) rootView, nameTv, onliveTv,
          resourceItemIv, resourceItemIvAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
