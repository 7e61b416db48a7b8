/*
 * Binds the views of the activity_bind_mobile layout to final fields: a PhoneEditText for the
 * number, an EditText for the code, two ObserverButton widgets and a close ImageView, all under a
 * LinearLayout root. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each view by id and constructs the holder only when every view is found. If a view is missing,
 * bind throws and names the first missing id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.view.widget.ObserverButton;

public final class ActivityBindMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ObserverButton btnBind;

  @NonNull
  public final ObserverButton btnGetCode;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final PhoneEditText mobileEt;

  private ActivityBindMobileBinding(@NonNull LinearLayout rootView, @NonNull ObserverButton btnBind,
      @NonNull ObserverButton btnGetCode, @NonNull ImageView closeIv, @NonNull EditText codeEt,
      @NonNull PhoneEditText mobileEt) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnGetCode = btnGetCode;
    this.closeIv = closeIv;
    this.codeEt = codeEt;
    this.mobileEt = mobileEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent only supplies layout params.
    // Attaching is done by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_bind;
      // findChildViewById searches the root's children, not the root itself. If this returns null,
      // the block exits with id still pointing at btn_bind, and the later ids are never checked.
      ObserverButton btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      ObserverButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      PhoneEditText mobileEt = ViewBindings.findChildViewById(rootView, id);
      if (mobileEt == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a LinearLayout
      // fails here with a ClassCastException, not with the missing-view message.
      return new ActivityBindMobileBinding((LinearLayout) rootView, btnBind, btnGetCode, closeIv,
          codeEt, mobileEt);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
