/*
 * Holds the views of the user_pic_window layout: a CardView, a close image, a RecyclerView and
 * three text views, all found under a LinearLayout root. inflate creates the tree and delegates to
 * bind, and bind looks the six views up in a fixed order. It either returns a binding with all six
 * set or throws naming the first view it cannot find. Every field is final and set once, so a
 * binding never holds a partial set of views.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class UserPicWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerHead;

  @NonNull
  public final TextView tvChoosePhoto;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSwitchGroup;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * none of the six views is null.
   */
  private UserPicWindowBinding(@NonNull LinearLayout rootView, @NonNull CardView cvHandle,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerHead,
      @NonNull TextView tvChoosePhoto, @NonNull TextView tvOk, @NonNull TextView tvSwitchGroup) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivClose = ivClose;
    this.recyclerHead = recyclerHead;
    this.tvChoosePhoto = tvChoosePhoto;
    this.tvOk = tvOk;
    this.tvSwitchGroup = tvSwitchGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPicWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPicWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the parent's layout parameters on the
    // root even when the view is not attached.
    View root = inflater.inflate(R.layout.user_pic_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPicWindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view: if tv_ok is missing, id is R.id.tv_ok at the break
    // and tv_switch_group is never searched.
    missingId: {
      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_head;
      RecyclerView recyclerHead = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHead == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo;
      TextView tvChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhoto == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_switch_group;
      TextView tvSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchGroup == null) {
        break missingId;
      }

      // The root is cast without a check, so a tree whose root is not a LinearLayout fails here
      // with a ClassCastException after all six lookups succeed.
      return new UserPicWindowBinding((LinearLayout) rootView, cvHandle, ivClose, recyclerHead,
          tvChoosePhoto, tvOk, tvSwitchGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
