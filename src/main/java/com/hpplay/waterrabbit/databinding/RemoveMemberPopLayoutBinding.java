/*
 * Binds the remove_member_pop_layout tree, a LinearLayout root holding thirteen typed children: a
 * close button, four RelativeLayout rows, a mute icon, a divider view, a RoundImageView, and five
 * text views. inflate and the single-argument overload both end in bind. bind looks up the
 * thirteen ids in a fixed order and gives up at the first missing one. The constructor then stores
 * every reference once in public final fields, so a built binding never changes which views it
 * points to.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.RoundImageView;
import com.hpplay.waterrabbit.R;

public final class RemoveMemberPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final RelativeLayout editNameRl;

  @NonNull
  public final ImageView ivMute;

  /**
   * Declared as plain View, so any view class under line_view passes the lookup; no further type
   * is required of it.
   */
  @NonNull
  public final View lineView;

  /**
   * Requires the view under member_head_iv to be a RoundImageView or a subclass; a plain ImageView
   * there makes bind throw ClassCastException.
   */
  @NonNull
  public final RoundImageView memberHeadIv;

  @NonNull
  public final TextView memberNameTv;

  @NonNull
  public final TextView memberRoleTv;

  @NonNull
  public final RelativeLayout removeMemberRl;

  @NonNull
  public final RelativeLayout rlAdmin;

  @NonNull
  public final RelativeLayout rlMute;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvRemoveMember;

  private RemoveMemberPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIb, @NonNull RelativeLayout editNameRl, @NonNull ImageView ivMute,
      @NonNull View lineView, @NonNull RoundImageView memberHeadIv,
      @NonNull TextView memberNameTv, @NonNull TextView memberRoleTv,
      @NonNull RelativeLayout removeMemberRl, @NonNull RelativeLayout rlAdmin,
      @NonNull RelativeLayout rlMute, @NonNull TextView tvFlag, @NonNull TextView tvMute,
      @NonNull TextView tvRemoveMember) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.editNameRl = editNameRl;
    this.ivMute = ivMute;
    this.lineView = lineView;
    this.memberHeadIv = memberHeadIv;
    this.memberNameTv = memberNameTv;
    this.memberRoleTv = memberRoleTv;
    this.removeMemberRl = removeMemberRl;
    this.rlAdmin = rlAdmin;
    this.rlMute = rlMute;
    this.tvFlag = tvFlag;
    this.tvMute = tvMute;
    this.tvRemoveMember = tvRemoveMember;
  }

  /**
   * The covariant LinearLayout return matches the cast that bind applies to the root before
   * constructing.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveMemberPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveMemberPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when asked, so bind always receives the
    // layout root and never the parent.
    View root = inflater.inflate(R.layout.remove_member_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveMemberPopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Order is close_ib, edit_name_rl, ivMute, line_view, member_head_iv, member_name_tv,
      // member_role_tv, remove_member_rl, rlAdmin, rlMute, tvFlag, tvMute, tvRemoveMember; if
      // rlAdmin is missing, eight lookups succeed and the error names rlAdmin.
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.edit_name_rl;
      RelativeLayout editNameRl = ViewBindings.findChildViewById(rootView, id);
      if (editNameRl == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.member_head_iv;
      RoundImageView memberHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (memberHeadIv == null) {
        break missingId;
      }

      id = R.id.member_name_tv;
      TextView memberNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberNameTv == null) {
        break missingId;
      }

      id = R.id.member_role_tv;
      TextView memberRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberRoleTv == null) {
        break missingId;
      }

      id = R.id.remove_member_rl;
      RelativeLayout removeMemberRl = ViewBindings.findChildViewById(rootView, id);
      if (removeMemberRl == null) {
        break missingId;
      }

      id = R.id.rlAdmin;
      RelativeLayout rlAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rlAdmin == null) {
        break missingId;
      }

      id = R.id.rlMute;
      RelativeLayout rlMute = ViewBindings.findChildViewById(rootView, id);
      if (rlMute == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tvMute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvRemoveMember;
      TextView tvRemoveMember = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveMember == null) {
        break missingId;
      }

      // Arguments are passed by position; editNameRl, removeMemberRl, rlAdmin and rlMute are all
      // RelativeLayout, and the five TextViews share one type too, so swapping two of them still
      // compiles but wires the wrong views.
      return new RemoveMemberPopLayoutBinding((LinearLayout) rootView, closeIb, editNameRl, ivMute,
          lineView, memberHeadIv, memberNameTv, memberRoleTv, removeMemberRl, rlAdmin, rlMute,
          tvFlag, tvMute, tvRemoveMember);
    }
    // Reached only by a break, so id holds the lookup that returned null, and its resource name
    // appears in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
