/*
 * Gives typed access to the message and name text views in the item_chat_msg layout. Both inflate
 * overloads end in bind, so inflating a new tree and wrapping an existing root give the same
 * result. bind checks the message view before the name view, so if both are absent only the
 * message view's id is reported.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ItemChatMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMsgTv;

  @NonNull
  public final TextView itemNameTv;

  private ItemChatMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView itemMsgTv,
      @NonNull TextView itemNameTv) {
    this.rootView = rootView;
    this.itemMsgTv = itemMsgTv;
    this.itemNameTv = itemNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching. It returns a binding
    // whose root is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToChild) {
    View root = inflater.inflate(R.layout.item_chat_msg, parent, false);
    if (attachToChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_msg_tv;
      TextView itemMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      return new ItemChatMsgBinding((LinearLayout) rootView, itemMsgTv, itemNameTv);
    }
    // Reached only by a break, with id set to the view that could not be found. The resource
    // lookup supplies a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
