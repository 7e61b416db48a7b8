/*
 * Binds the thirdparty_item layout: inflate builds a RelativeLayout tree and bind finds the
 * third_party_image image and third_party_name text. The layout field is not looked up but is the
 * root itself, so layout and getRoot return the same object. bind throws a NullPointerException
 * naming the first missing ID.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ThirdpartyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView, assigned in bind.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView name;

  private ThirdpartyItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView thirdPartyImage,
      @NonNull RelativeLayout thirdPartyLl, @NonNull TextView thirdPartyName) {
    this.rootView = rootView;
    this.image = thirdPartyImage;
    this.layout = thirdPartyLl;
    this.name = thirdPartyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdpartyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdpartyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView below attaches, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.thirdparty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdpartyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Order is image, then name; if both are missing, id is at third_party_image when the block is
    // left.
    missingId: {
      id = R.id.third_party_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root view itself serves as the item layout.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.third_party_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, since it is cast here for the root and earlier for
      // layout.
      return new ThirdpartyItemBinding((RelativeLayout) rootView, image, layout, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
