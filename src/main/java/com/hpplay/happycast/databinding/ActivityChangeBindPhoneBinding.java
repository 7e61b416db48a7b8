/*
 * Binds the activity_change_bind_phone layout under a LinearLayout root. It exposes a
 * PhoneEditText for the number, an EditText for the code, an ObserverButton for fetching a code
 * inside its LinearLayout container, an action Button, and three TextView labels. Several fields
 * carry names that differ from their layout ids, so bind maps each id to the matching field
 * through the constructor. Both inflate overloads inflate the layout and call bind. bind stops at
 * the first missing id and throws with its name.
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

public final class ActivityChangeBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final LinearLayout getCodeContainer;

  @NonNull
  public final ObserverButton getCodeButton;

  @NonNull
  public final PhoneEditText mobileInput;

  @NonNull
  public final TextView kefuText;

  /**
   * The parameters follow the lookup order in bind, not the field order, with getCodeButton first.
   * Each assignment below maps a parameter named after its id to a field with a different name.
   */
  private ActivityChangeBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ObserverButton getCodeButton, @NonNull Button button,
      @NonNull TextView changeBindPhoneDescTv, @NonNull TextView changeBindPhoneTipTv,
      @NonNull EditText codeEt, @NonNull LinearLayout forgetPasswordGetCodeLl,
      @NonNull PhoneEditText mobileEt, @NonNull TextView tvKefu) {
    this.rootView = rootView;
    this.actionButton = button;
    this.descText = changeBindPhoneDescTv;
    this.tipText = changeBindPhoneTipTv;
    this.codeInput = codeEt;
    this.getCodeContainer = forgetPasswordGetCodeLl;
    this.getCodeButton = getCodeButton;
    this.mobileInput = mobileEt;
    this.kefuText = tvKefu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only sets layout params. attachToParent true calls
    // addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeBindPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The id btn_get_code fills getCodeButton. The ObserverButton is resolved before the plain
      // Button so that it reaches the constructor's first view parameter.
      id = R.id.btn_get_code;
      ObserverButton getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.change_bind_phone_desc_tv;
      TextView changeBindPhoneDescTv = ViewBindings.findChildViewById(rootView, id);
      if (changeBindPhoneDescTv == null) {
        break missingId;
      }

      id = R.id.change_bind_phone_tip_tv;
      TextView changeBindPhoneTipTv = ViewBindings.findChildViewById(rootView, id);
      if (changeBindPhoneTipTv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.forget_password_get_code_ll;
      // The id forget_password_get_code_ll ends up in the getCodeContainer field.
      LinearLayout forgetPasswordGetCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordGetCodeLl == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      PhoneEditText mobileEt = ViewBindings.findChildViewById(rootView, id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.tvKefu;
      TextView tvKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvKefu == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters. Swapping same-typed arguments
      // such as the two TextView labels would compile but bind the wrong views.
      return new ActivityChangeBindPhoneBinding((LinearLayout) rootView, getCodeButton, button,
          changeBindPhoneDescTv, changeBindPhoneTipTv, codeEt, forgetPasswordGetCodeLl, mobileEt,
          tvKefu);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
