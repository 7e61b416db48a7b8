/*
 * Binds the fragment_vaild_code_login layout, a LinearLayout root with a PhoneEditText, an
 * EditText and two ObserverButtons. inflate creates the tree and passes it to bind. bind finds the
 * four children by ID in a fixed order and either builds the binding or throws, naming the first
 * ID not found.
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

public final class FragmentVaildCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ObserverButton btnGetCode;

  @NonNull
  public final ObserverButton btnLogin;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final PhoneEditText mobileEt;

  private FragmentVaildCodeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ObserverButton btnGetCode, @NonNull ObserverButton btnLogin,
      @NonNull EditText codeEt, @NonNull PhoneEditText mobileEt) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.codeEt = codeEt;
    this.mobileEt = mobileEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVaildCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVaildCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so bind receives the new root itself. A true attachToParent
    // then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vaild_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVaildCodeLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id at the missing child.
    // For example, with btn_get_code and btn_login present but code_et absent, the message names
    // code_et and mobile_et is never searched.
    missingId: {
      id = R.id.btn_get_code;
      ObserverButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      ObserverButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      // Both buttons share the ObserverButton type, so the two fields differ only by the IDs they
      // were found under.
      return new FragmentVaildCodeLoginBinding((LinearLayout) rootView, btnGetCode, btnLogin,
          codeEt, mobileEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
