/*
 * Binds one item_other_message tree with a ConstraintLayout root to typed references for a
 * RoundImageView and two TextViews. The inflate overloads produce the tree and call bind, which
 * looks up the three children by ID in order and only then builds the holder through the private
 * constructor, so a returned binding has all three fields set.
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

public final class ItemOtherMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivOtherAvatar;

  @NonNull
  public final TextView tvOtherMsg;

  @NonNull
  public final TextView tvOtherName;

  private ItemOtherMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivOtherAvatar, @NonNull TextView tvOtherMsg,
      @NonNull TextView tvOtherName) {
    this.rootView = rootView;
    this.ivOtherAvatar = ivOtherAvatar;
    this.tvOtherMsg = tvOtherMsg;
    this.tvOtherName = tvOtherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_other_message, parent, false);
    // addView is called on parent directly, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.iv_other_avatar;
      RoundImageView ivOtherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherAvatar == null) {
        break missingId;
      }

      id = R.id.tv_other_msg;
      TextView tvOtherMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherMsg == null) {
        break missingId;
      }

      // Third and last check; reaching the return below means all three IDs resolved.
      id = R.id.tv_other_name;
      TextView tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      return new ItemOtherMessageBinding((ConstraintLayout) rootView, ivOtherAvatar, tvOtherMsg,
          tvOtherName);
    }
    // id still holds the ID assigned just before the failing check, for example R.id.tv_other_msg
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
