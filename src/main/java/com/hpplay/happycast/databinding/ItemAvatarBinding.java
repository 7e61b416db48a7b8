/*
 * Wraps one inflated copy of R.layout.item_avatar, holding its LinearLayout root and nine
 * descendant views in final fields so callers reach them without repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves every child id in a fixed
 * order and calls the private constructor only once all nine are found. A missing id throws a
 * NullPointerException naming that resource, so an instance never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivDtype;

  @NonNull
  public final ImageView ivMicState;

  @NonNull
  public final ImageView ivMirroring;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewSelectedBorder;

  @NonNull
  public final View viewSelectedBorder2;

  private ItemAvatarBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteTv,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivDtype, @NonNull ImageView ivMicState,
      @NonNull ImageView ivMirroring, @NonNull TextView tvCountry, @NonNull TextView tvName,
      @NonNull View viewSelectedBorder, @NonNull View viewSelectedBorder2) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.ivAvatar = ivAvatar;
    this.ivDtype = ivDtype;
    this.ivMicState = ivMicState;
    this.ivMirroring = ivMirroring;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.viewSelectedBorder = viewSelectedBorder;
    this.viewSelectedBorder2 = viewSelectedBorder2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to generate params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root params matching that container while still
    // returning the inflated view, not the parent. Attaching is left to the explicit addView
    // below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the absent
    // view. For example, if delete_tv is found but iv_avatar is not, the message names iv_avatar
    // and the later ids are never searched.
    missingId: {
      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dtype;
      ImageView ivDtype = ViewBindings.findChildViewById(rootView, id);
      if (ivDtype == null) {
        break missingId;
      }

      id = R.id.iv_mic_state;
      ImageView ivMicState = ViewBindings.findChildViewById(rootView, id);
      if (ivMicState == null) {
        break missingId;
      }

      id = R.id.iv_mirroring;
      ImageView ivMirroring = ViewBindings.findChildViewById(rootView, id);
      if (ivMirroring == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_selected_border;
      View viewSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBorder == null) {
        break missingId;
      }

      id = R.id.view_selected_border_2;
      View viewSelectedBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBorder2 == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top element is a LinearLayout; any other root
      // type throws ClassCastException here, after all lookups have succeeded.
      return new ItemAvatarBinding((LinearLayout) rootView, deleteTv, ivAvatar, ivDtype, ivMicState,
          ivMirroring, tvCountry, tvName, viewSelectedBorder, viewSelectedBorder2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
