/*
 * Binds the activity_login layout, exposing thirteen child views held under a LinearLayout root:
 * layouts, image buttons, a checkbox and text views. bind resolves each child by resource ID in
 * declaration order and creates the binding only when every lookup succeeds, so every public field
 * is non-null once an instance exists. Both inflate overloads build the view tree and hand it to
 * bind, and bind can also be called directly on an already inflated root.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aniThirdLl;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final LinearLayout loginAgreementLl;

  /**
   * This field is typed as a LinearLayout rather than a Button, so only View and LinearLayout
   * methods are available on it without a cast.
   */
  @NonNull
  public final LinearLayout loginButton;

  @NonNull
  public final ImageButton phoneIb;

  @NonNull
  public final CheckBox phoneLoginReadAgreementCb;

  @NonNull
  public final TextView phoneLoginTitleTv;

  @NonNull
  public final TextView policyClickTv;

  @NonNull
  public final ImageButton pwdIb;

  @NonNull
  public final ImageButton qqIb;

  @NonNull
  public final TextView thirdShareInfoTv;

  @NonNull
  public final TextView userAgreementTv;

  @NonNull
  public final TextView youngAgreementTv;

  /**
   * Stores views that are already resolved. The constructor is private, so bind is the only way to
   * build an instance, which keeps every field non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aniThirdLl,
      @NonNull ImageButton closeIb, @NonNull LinearLayout loginAgreementLl,
      @NonNull LinearLayout loginButton, @NonNull ImageButton phoneIb,
      @NonNull CheckBox phoneLoginReadAgreementCb, @NonNull TextView phoneLoginTitleTv,
      @NonNull TextView policyClickTv, @NonNull ImageButton pwdIb, @NonNull ImageButton qqIb,
      @NonNull TextView thirdShareInfoTv, @NonNull TextView userAgreementTv,
      @NonNull TextView youngAgreementTv) {
    this.rootView = rootView;
    this.aniThirdLl = aniThirdLl;
    this.closeIb = closeIb;
    this.loginAgreementLl = loginAgreementLl;
    this.loginButton = loginButton;
    this.phoneIb = phoneIb;
    this.phoneLoginReadAgreementCb = phoneLoginReadAgreementCb;
    this.phoneLoginTitleTv = phoneLoginTitleTv;
    this.policyClickTv = policyClickTv;
    this.pwdIb = pwdIb;
    this.qqIb = qqIb;
    this.thirdShareInfoTv = thirdShareInfoTv;
    this.userAgreementTv = userAgreementTv;
    this.youngAgreementTv = youngAgreementTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // addView on a null parent throws NullPointerException, so callers passing true must also pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the failed view.
    // Lookups stop at the first miss: if pwd_ib is absent, qq_Ib and the three lookups after it
    // are never run.
    missingId: {
      id = R.id.ani_third_ll;
      LinearLayout aniThirdLl = ViewBindings.findChildViewById(rootView, id);
      if (aniThirdLl == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.login_agreement_ll;
      LinearLayout loginAgreementLl = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreementLl == null) {
        break missingId;
      }

      id = R.id.login_button;
      LinearLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.phone_ib;
      ImageButton phoneIb = ViewBindings.findChildViewById(rootView, id);
      if (phoneIb == null) {
        break missingId;
      }

      // The agreement checkbox is required like every other view, so a layout without it stops
      // binding here.
      id = R.id.phone_login_read_agreement_cb;
      CheckBox phoneLoginReadAgreementCb = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginReadAgreementCb == null) {
        break missingId;
      }

      id = R.id.phone_login_title_tv;
      TextView phoneLoginTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginTitleTv == null) {
        break missingId;
      }

      id = R.id.policy_click_tv;
      TextView policyClickTv = ViewBindings.findChildViewById(rootView, id);
      if (policyClickTv == null) {
        break missingId;
      }

      id = R.id.pwd_ib;
      ImageButton pwdIb = ViewBindings.findChildViewById(rootView, id);
      if (pwdIb == null) {
        break missingId;
      }

      // This resource ID uses mixed case, qq_Ib, and must match the layout's ID exactly for the
      // lookup to succeed.
      id = R.id.qq_Ib;
      ImageButton qqIb = ViewBindings.findChildViewById(rootView, id);
      if (qqIb == null) {
        break missingId;
      }

      id = R.id.third_share_info_tv;
      TextView thirdShareInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdShareInfoTv == null) {
        break missingId;
      }

      id = R.id.user_agreement_tv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      id = R.id.young_agreement_tv;
      TextView youngAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (youngAgreementTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, aniThirdLl, closeIb,
          loginAgreementLl, loginButton, phoneIb, phoneLoginReadAgreementCb, phoneLoginTitleTv,
          policyClickTv, pwdIb, qqIb, thirdShareInfoTv, userAgreementTv, youngAgreementTv);
    }
    // Builds the message from the resource name, which ends in something like id/close_ib, and
    // reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
