/*
 * Wraps one inflated item_member_layout view tree in a holder of typed references: a LinearLayout
 * root plus six children, namely one ImageView, two ImageButtons and three TextViews. Either
 * inflate overload creates the tree and hands its root to bind, which looks up each child by ID
 * and passes them all to the private constructor. bind can also be called directly on a tree that
 * was inflated elsewhere. Every field is final and set once, so a binding never searches the tree
 * again.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ItemMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemMemberHeadIv;

  @NonNull
  public final ImageButton itemMemberMicIb;

  @NonNull
  public final TextView itemMemberNameTv;

  @NonNull
  public final TextView itemMemberRoleTv;

  @NonNull
  public final ImageButton itemMemberSpeakerIb;

  @NonNull
  public final TextView tvFlag;

  private ItemMemberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemMemberHeadIv, @NonNull ImageButton itemMemberMicIb,
      @NonNull TextView itemMemberNameTv, @NonNull TextView itemMemberRoleTv,
      @NonNull ImageButton itemMemberSpeakerIb, @NonNull TextView tvFlag) {
    this.rootView = rootView;
    this.itemMemberHeadIv = itemMemberHeadIv;
    this.itemMemberMicIb = itemMemberMicIb;
    this.itemMemberNameTv = itemMemberNameTv;
    this.itemMemberRoleTv = itemMemberRoleTv;
    this.itemMemberSpeakerIb = itemMemberSpeakerIb;
    this.tvFlag = tvFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attaching is
    // left false here and done by the addView below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // view that was not found; if all six are present the method returns from inside the block and
    // the code after it never runs.
    missingId: {
      id = R.id.item_member_head_iv;
      ImageView itemMemberHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberHeadIv == null) {
        break missingId;
      }

      id = R.id.item_member_mic_ib;
      ImageButton itemMemberMicIb = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberMicIb == null) {
        break missingId;
      }

      id = R.id.item_member_name_tv;
      TextView itemMemberNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberNameTv == null) {
        break missingId;
      }

      id = R.id.item_member_role_tv;
      TextView itemMemberRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberRoleTv == null) {
        break missingId;
      }

      id = R.id.item_member_speaker_ib;
      ImageButton itemMemberSpeakerIb = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberSpeakerIb == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemMemberLayoutBinding((LinearLayout) rootView, itemMemberHeadIv, itemMemberMicIb,
          itemMemberNameTv, itemMemberRoleTv, itemMemberSpeakerIb, tvFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
