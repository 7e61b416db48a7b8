/*
 * Binds one item_my_message tree, whose root is a ConstraintLayout, to typed fields for its
 * RoundImageView and its TextView. inflate creates the tree and delegates to bind, which resolves
 * both children by ID before building the immutable holder.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.RoundImageView;
import com.hpplay.waterrabbit.R;

public final class ItemMyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivSelfAvatar;

  @NonNull
  public final TextView tvSelfMsg;

  private ItemMyMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivSelfAvatar, @NonNull TextView tvSelfMsg) {
    this.rootView = rootView;
    this.ivSelfAvatar = ivSelfAvatar;
    this.tvSelfMsg = tvSelfMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the root's XML layout parameters be generated for that container
    // even though inflation itself does not attach.
    View root = inflater.inflate(R.layout.item_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Only two lookups guard the constructor: if iv_self_avatar is missing, tv_self_msg is never
    // searched for and the avatar's ID is the one reported.
    missingId: {
      id = R.id.iv_self_avatar;
      RoundImageView ivSelfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfAvatar == null) {
        break missingId;
      }

      id = R.id.tv_self_msg;
      TextView tvSelfMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfMsg == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast throws otherwise, after both child lookups
      // have already passed.
      return new ItemMyMessageBinding((ConstraintLayout) rootView, ivSelfAvatar, tvSelfMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
