/*
 * Gives typed access to the views of the activity_auth_login layout. The two inflate methods
 * inflate that layout and delegate to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up ten children in a fixed order and stops at the first one that is
 * absent. If all are found, it wraps them with the LinearLayout root in an instance whose getRoot
 * returns that root.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityAuthLoginBinding implements ViewBinding {
  /**
   * No public field repeats this view, so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox authLoginReadAgreementCb;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView ivLoginStatus;

  @NonNull
  public final LinearLayout loginAgreementLl;

  @NonNull
  public final TextView policyClickTv;

  @NonNull
  public final TextView quitDownTimeTv;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCancelLogin;

  @NonNull
  public final TextView tvLoginStatus;

  @NonNull
  public final TextView userAgreementTv;

  /**
   * Only bind calls this. Arguments map one-to-one onto the fields in declaration order, with no
   * checks.
   */
  private ActivityAuthLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox authLoginReadAgreementCb, @NonNull Button btnLogin,
      @NonNull ImageView ivLoginStatus, @NonNull LinearLayout loginAgreementLl,
      @NonNull TextView policyClickTv, @NonNull TextView quitDownTimeTv, @NonNull TextView tvBack,
      @NonNull TextView tvCancelLogin, @NonNull TextView tvLoginStatus,
      @NonNull TextView userAgreementTv) {
    this.rootView = rootView;
    this.authLoginReadAgreementCb = authLoginReadAgreementCb;
    this.btnLogin = btnLogin;
    this.ivLoginStatus = ivLoginStatus;
    this.loginAgreementLl = loginAgreementLl;
    this.policyClickTv = policyClickTv;
    this.quitDownTimeTv = quitDownTimeTv;
    this.tvBack = tvBack;
    this.tvCancelLogin = tvCancelLogin;
    this.tvLoginStatus = tvLoginStatus;
    this.userAgreementTv = userAgreementTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so its layout_ attributes have no container to apply to
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view. Attaching by hand below keeps a
    // single return path through bind for both cases.
    View root = inflater.inflate(R.layout.activity_auth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view must also match its field's class. A view with ID btn_login that is not a
   * Button makes the assignment throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityAuthLoginBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order listed. If both tv_back and user_agreement_tv are missing, only
    // tv_back is reported, because the block exits at the first null.
    missingId: {
      id = R.id.auth_login_read_agreement_cb;
      CheckBox authLoginReadAgreementCb = ViewBindings.findChildViewById(rootView, id);
      if (authLoginReadAgreementCb == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.iv_login_status;
      ImageView ivLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginStatus == null) {
        break missingId;
      }

      id = R.id.login_agreement_ll;
      LinearLayout loginAgreementLl = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreementLl == null) {
        break missingId;
      }

      id = R.id.policy_click_tv;
      TextView policyClickTv = ViewBindings.findChildViewById(rootView, id);
      if (policyClickTv == null) {
        break missingId;
      }

      id = R.id.quit_down_time_tv;
      TextView quitDownTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (quitDownTimeTv == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cancel_login;
      TextView tvCancelLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_status;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      id = R.id.user_agreement_tv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout. It is reached
      // only after all ten lookups have succeeded.
      return new ActivityAuthLoginBinding((LinearLayout) rootView, authLoginReadAgreementCb,
          btnLogin, ivLoginStatus, loginAgreementLl, policyClickTv, quitDownTimeTv, tvBack,
          tvCancelLogin, tvLoginStatus, userAgreementTv);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
