/*
 * Binds the activity_user_info layout: inflate builds the view tree, and bind resolves eleven
 * required children under the LinearLayout root. These are five RelativeLayouts, two TextViews, an
 * ImageView, a RoundImageView and two MultipleItemView instances, stored in a holder with public
 * final fields. Callers get either a holder with every field set or a NullPointerException naming
 * the first id that was not found; there is no partial result. Code that inflates the layout
 * itself and code that only calls bind on an existing root receive the same kind of holder.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.view.widget.RoundImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deleteAccount;

  @NonNull
  public final ImageView leftArrayIv;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final MultipleItemView mvMobile;

  @NonNull
  public final MultipleItemView mvUserInfoExport;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout passwordSettingRl;

  @NonNull
  public final RelativeLayout rlOtherLogin;

  @NonNull
  public final RelativeLayout userImageRl;

  @NonNull
  public final RoundImageView userIv;

  @NonNull
  public final RelativeLayout userNameRl;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deleteAccount, @NonNull ImageView leftArrayIv,
      @NonNull TextView logoutTv, @NonNull MultipleItemView mvMobile,
      @NonNull MultipleItemView mvUserInfoExport, @NonNull TextView nameTv,
      @NonNull RelativeLayout passwordSettingRl, @NonNull RelativeLayout rlOtherLogin,
      @NonNull RelativeLayout userImageRl, @NonNull RoundImageView userIv,
      @NonNull RelativeLayout userNameRl) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.leftArrayIv = leftArrayIv;
    this.logoutTv = logoutTv;
    this.mvMobile = mvMobile;
    this.mvUserInfoExport = mvUserInfoExport;
    this.nameTv = nameTv;
    this.passwordSettingRl = passwordSettingRl;
    this.rlOtherLogin = rlOtherLogin;
    this.userImageRl = userImageRl;
    this.userIv = userIv;
    this.userNameRl = userNameRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes are not turned into layout params
    // until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself. Attaching
    // happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The eleven lookups run in the order of the constructor's parameters. If several ids are
      // absent, only the first is reported, so after one is added to the layout the next missing
      // id shows up in the message.
      id = R.id.delete_account;
      RelativeLayout deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.left_array_iv;
      ImageView leftArrayIv = ViewBindings.findChildViewById(rootView, id);
      if (leftArrayIv == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.mv_mobile;
      MultipleItemView mvMobile = ViewBindings.findChildViewById(rootView, id);
      if (mvMobile == null) {
        break missingId;
      }

      id = R.id.mv_user_info_export;
      MultipleItemView mvUserInfoExport = ViewBindings.findChildViewById(rootView, id);
      if (mvUserInfoExport == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Looks up passwword_setting_rl, spelled differently from the passwordSettingRl field it
      // fills; the R.id reference must match the layout's id exactly.
      id = R.id.passwword_setting_rl;
      RelativeLayout passwordSettingRl = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingRl == null) {
        break missingId;
      }

      id = R.id.rl_other_login;
      RelativeLayout rlOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherLogin == null) {
        break missingId;
      }

      id = R.id.user_image_rl;
      RelativeLayout userImageRl = ViewBindings.findChildViewById(rootView, id);
      if (userImageRl == null) {
        break missingId;
      }

      id = R.id.user_iv;
      RoundImageView userIv = ViewBindings.findChildViewById(rootView, id);
      if (userIv == null) {
        break missingId;
      }

      id = R.id.user_name_rl;
      RelativeLayout userNameRl = ViewBindings.findChildViewById(rootView, id);
      if (userNameRl == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type throws ClassCastException, even
      // after all eleven lookups have succeeded.
      return new ActivityUserInfoBinding((LinearLayout) rootView, deleteAccount, leftArrayIv,
          logoutTv, mvMobile, mvUserInfoExport, nameTv, passwordSettingRl, rlOtherLogin,
          userImageRl, userIv, userNameRl);
    }
    // Example: with every view present except user_iv, id holds R.id.user_iv and the message ends
    // in package:id/user_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
