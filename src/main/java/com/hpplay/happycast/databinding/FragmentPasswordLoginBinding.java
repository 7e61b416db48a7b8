/*
 * Gives typed access to the five required views of the fragment_password_login layout, which has a
 * LinearLayout root. The two inflate overloads delegate to bind. bind resolves btn_login, eye_iv,
 * mobile_et, password_et and tv_forget_password in that order and stops at the first absent one
 * with a NullPointerException naming it.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FragmentPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ObserverButton btnLogin;

  @NonNull
  public final CheckBox eyeIv;

  @NonNull
  public final PhoneEditText mobileEt;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView tvForgetPassword;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentPasswordLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ObserverButton btnLogin, @NonNull CheckBox eyeIv, @NonNull PhoneEditText mobileEt,
      @NonNull EditText passwordEt, @NonNull TextView tvForgetPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.eyeIv = eyeIv;
    this.mobileEt = mobileEt;
    this.passwordEt = passwordEt;
    this.tvForgetPassword = tvForgetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this addView call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    // When several views are missing, only the first in this sequence is reported; with eye_iv and
    // password_et both absent, the message names eye_iv.
    missingId: {
      id = R.id.btn_login;
      ObserverButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.eye_iv;
      CheckBox eyeIv = ViewBindings.findChildViewById(rootView, id);
      if (eyeIv == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      PhoneEditText mobileEt = ViewBindings.findChildViewById(rootView, id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentPasswordLoginBinding((LinearLayout) rootView, btnLogin, eyeIv, mobileEt,
          passwordEt, tvForgetPassword);
    }
    // id still holds the value of the failed lookup, which getResourceName renders as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
