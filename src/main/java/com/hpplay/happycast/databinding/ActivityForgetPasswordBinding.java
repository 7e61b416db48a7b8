/*
 * Gives typed access to the ten required views of the forget-password layout, with the root kept
 * behind getRoot. inflate loads the layout, optionally adds it to a parent, and hands the root to
 * bind. bind then fills the fields one by one. bind checks ids in a fixed order, and the first id
 * with no matching view ends the work with a NullPointerException naming that resource. Fields are
 * set once in the private constructor and never change.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.view.widget.ObserverButton;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ObserverButton btnGetCode;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout forgetPasswordGetCodeLl;

  @NonNull
  public final TextView forgetPasswordPhoneNumberTv;

  @NonNull
  public final LinearLayout forgetPasswordSetPasswordLl;

  @NonNull
  public final TextView forgetPasswordTipTv;

  @NonNull
  public final PhoneEditText mobileEt;

  @NonNull
  public final EditText passwordAgainEt;

  @NonNull
  public final EditText passwordEt;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ObserverButton btnGetCode, @NonNull Button button, @NonNull EditText codeEt,
      @NonNull LinearLayout forgetPasswordGetCodeLl,
      @NonNull TextView forgetPasswordPhoneNumberTv,
      @NonNull LinearLayout forgetPasswordSetPasswordLl,
      @NonNull TextView forgetPasswordTipTv, @NonNull PhoneEditText mobileEt,
      @NonNull EditText passwordAgainEt, @NonNull EditText passwordEt) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.button = button;
    this.codeEt = codeEt;
    this.forgetPasswordGetCodeLl = forgetPasswordGetCodeLl;
    this.forgetPasswordPhoneNumberTv = forgetPasswordPhoneNumberTv;
    this.forgetPasswordSetPasswordLl = forgetPasswordSetPasswordLl;
    this.forgetPasswordTipTv = forgetPasswordTipTv;
    this.mobileEt = mobileEt;
    this.passwordAgainEt = passwordAgainEt;
    this.passwordEt = passwordEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded; addView below does the attaching, so the root handed to
    // bind is always the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the code after this block. id is updated before
    // each search so the failing id survives the break.
    missingId: {
      id = R.id.btn_get_code;
      // The generic lookup is cast to the declared type on assignment. A view with this id that is
      // not an ObserverButton throws ClassCastException here, not a missing-view error.
      ObserverButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.forget_password_get_code_ll;
      LinearLayout forgetPasswordGetCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordGetCodeLl == null) {
        break missingId;
      }

      id = R.id.forget_password_phone_number_tv;
      TextView forgetPasswordPhoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordPhoneNumberTv == null) {
        break missingId;
      }

      id = R.id.forget_password_set_password_ll;
      LinearLayout forgetPasswordSetPasswordLl = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordSetPasswordLl == null) {
        break missingId;
      }

      id = R.id.forget_password_tip_tv;
      TextView forgetPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordTipTv == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      // As with btnGetCode, a view with this id of another class causes a ClassCastException
      // instead of the null path.
      PhoneEditText mobileEt = ViewBindings.findChildViewById(rootView, id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.password_again_et;
      EditText passwordAgainEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainEt == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      // Reached only once all ten children were found; rootView must itself be a LinearLayout or
      // this cast fails.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, btnGetCode, button, codeEt,
          forgetPasswordGetCodeLl, forgetPasswordPhoneNumberTv, forgetPasswordSetPasswordLl,
          forgetPasswordTipTv, mobileEt, passwordAgainEt, passwordEt);
    }
    // Only the first missing id in lookup order appears in the message. For example, if code_et is
    // absent, nothing after it is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
