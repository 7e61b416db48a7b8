/*
 * Binds the activity_phone_login layout, a LinearLayout root with navigation buttons, a login
 * container, third-party login buttons and agreement texts, to typed final fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind checks fourteen child ids one after
 * another and builds the holder in a single constructor call, or throws naming the first id it
 * could not find. The fields are final, so a binding keeps pointing at the views of the tree it
 * was created from.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container distinct from rootView, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout aniThirdLl;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final FrameLayout flLoginContainer;

  @NonNull
  public final LinearLayout loginAgreementLl;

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
  public final ImageButton wechatIb;

  @NonNull
  public final TextView youngAgreementTv;

  /**
   * All parameters are positional, and five of them share the ImageButton type. Swapping two of
   * those arguments at the call site would still compile but bind the wrong buttons.
   */
  private ActivityPhoneLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aniThirdLl, @NonNull ImageButton backIb, @NonNull ImageButton closeIb,
      @NonNull FrameLayout flLoginContainer, @NonNull LinearLayout loginAgreementLl,
      @NonNull CheckBox phoneLoginReadAgreementCb, @NonNull TextView phoneLoginTitleTv,
      @NonNull TextView policyClickTv, @NonNull ImageButton pwdIb, @NonNull ImageButton qqIb,
      @NonNull TextView thirdShareInfoTv, @NonNull TextView userAgreementTv,
      @NonNull ImageButton wechatIb, @NonNull TextView youngAgreementTv) {
    this.rootView = rootView;
    this.aniThirdLl = aniThirdLl;
    this.backIb = backIb;
    this.closeIb = closeIb;
    this.flLoginContainer = flLoginContainer;
    this.loginAgreementLl = loginAgreementLl;
    this.phoneLoginReadAgreementCb = phoneLoginReadAgreementCb;
    this.phoneLoginTitleTv = phoneLoginTitleTv;
    this.policyClickTv = policyClickTv;
    this.pwdIb = pwdIb;
    this.qqIb = qqIb;
    this.thirdShareInfoTv = thirdShareInfoTv;
    this.userAgreementTv = userAgreementTv;
    this.wechatIb = wechatIb;
    this.youngAgreementTv = youngAgreementTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets default layout params and is not attached
    // to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. When attachToParent is true, the root is
    // added afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The order of these checks decides which id the error reports when several views are
      // missing. For example, if close_ib and pwd_ib are both absent, only close_ib is named.
      id = R.id.ani_third_ll;
      LinearLayout aniThirdLl = ViewBindings.findChildViewById(rootView, id);
      if (aniThirdLl == null) {
        break missingId;
      }

      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.fl_login_container;
      FrameLayout flLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLoginContainer == null) {
        break missingId;
      }

      id = R.id.login_agreement_ll;
      LinearLayout loginAgreementLl = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreementLl == null) {
        break missingId;
      }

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

      // The id name qq_Ib is mixed case, so an exception message for it carries exactly that
      // spelling.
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

      // Uses the mixed-case id wechat_Ib, like qq_Ib above.
      id = R.id.wechat_Ib;
      ImageButton wechatIb = ViewBindings.findChildViewById(rootView, id);
      if (wechatIb == null) {
        break missingId;
      }

      id = R.id.young_agreement_tv;
      TextView youngAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (youngAgreementTv == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameter order, which mirrors the field
      // order. The cast requires the layout's top element to be a LinearLayout.
      return new ActivityPhoneLoginBinding((LinearLayout) rootView, aniThirdLl, backIb, closeIb,
          flLoginContainer, loginAgreementLl, phoneLoginReadAgreementCb, phoneLoginTitleTv,
          policyClickTv, pwdIb, qqIb, thirdShareInfoTv, userAgreementTv, wechatIb,
          youngAgreementTv);
    }
    // Converts the failing int id into a readable resource name before throwing, so the message
    // names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
