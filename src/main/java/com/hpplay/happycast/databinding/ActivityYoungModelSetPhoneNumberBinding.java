/*
 * Exposes the five required views of the activity_young_model_set_phone_number layout, including
 * ObserverButton and PhoneEditText widgets from elsewhere in the program. Creation always passes
 * through bind. The inflate overloads inflate the layout, optionally attach it, then bind it, and
 * bind fails with a NullPointerException naming the first id it cannot find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.view.widget.ObserverButton;

public final class ActivityYoungModelSetPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ObserverButton btnConfirm;

  @NonNull
  public final ObserverButton btnGetCode;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final PhoneEditText mobileEt;

  @NonNull
  public final LinearLayout successView;

  private ActivityYoungModelSetPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ObserverButton btnConfirm, @NonNull ObserverButton btnGetCode,
      @NonNull EditText codeEt, @NonNull PhoneEditText mobileEt,
      @NonNull LinearLayout successView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnGetCode = btnGetCode;
    this.codeEt = codeEt;
    this.mobileEt = mobileEt;
    this.successView = successView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoungModelSetPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModelSetPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // done separately by addView. Because addView runs before bind, a failed lookup still leaves
    // the root attached when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_young_model_set_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModelSetPhoneNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches, which each null check relies on.
      ObserverButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      ObserverButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      // The assignment casts to PhoneEditText, so a plain EditText with this id would throw
      // ClassCastException instead of being reported as missing.
      PhoneEditText mobileEt = ViewBindings.findChildViewById(rootView, id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.successView;
      LinearLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      return new ActivityYoungModelSetPhoneNumberBinding((LinearLayout) rootView, btnConfirm,
          btnGetCode, codeEt, mobileEt, successView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
