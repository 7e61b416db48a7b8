/*
 * Binds one item_tip_msg tree with a LinearLayout root to typed fields for an ImageView and two
 * TextViews. The inflate overloads create the view tree and pass its root to bind, which resolves
 * the three children by ID and builds the immutable holder through the private constructor.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ItemTipMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemMsgIv;

  @NonNull
  public final TextView itemMsgTv;

  @NonNull
  public final TextView itemNameTv;

  private ItemTipMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemMsgIv,
      @NonNull TextView itemMsgTv, @NonNull TextView itemNameTv) {
    this.rootView = rootView;
    this.itemMsgIv = itemMsgIv;
    this.itemMsgTv = itemMsgTv;
    this.itemNameTv = itemNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root's layout attributes
    // are not applied against a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tip_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipMsgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Lookups follow declaration order item_msg_iv, item_msg_tv, item_name_tv; if the first two
    // are both missing, item_msg_iv is reported.
    missingId: {
      id = R.id.item_msg_iv;
      ImageView itemMsgIv = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgIv == null) {
        break missingId;
      }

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

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new ItemTipMsgBinding((LinearLayout) rootView, itemMsgIv, itemMsgTv, itemNameTv);
    }
    // Converts the captured numeric ID into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
