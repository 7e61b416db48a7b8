/*
 * Wraps the dialog_young_pwd layout as three typed views: a close ImageView, a forgetPwd Button
 * and a VerifyEditText from the com.hpplay.view.widget package. The inflate overloads inflate the
 * layout and then delegate to bind, which can also be applied to an already inflated root. bind
 * looks up the three children in a fixed order and builds the binding only when all exist. The
 * root must be a LinearLayout.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.VerifyEditText;

public final class DialogYoungPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final Button forgetPwd;

  /**
   * Typed as VerifyEditText, so the layout must declare that exact widget class under verify_et or
   * the lookup result will not fit the field.
   */
  @NonNull
  public final VerifyEditText verifyEt;

  private DialogYoungPwdBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull Button forgetPwd, @NonNull VerifyEditText verifyEt) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.forgetPwd = forgetPwd;
    this.verifyEt = verifyEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYoungPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYoungPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below, and attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_young_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYoungPwdBinding bind(@NonNull View rootView) {
    int id;
    // The ids mix styles, close_iv and verify_et with underscores and forgetPwd in camel case, so
    // look each one up by its exact name. id holds the last id tried, so the error names the first
    // missing view.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.forgetPwd;
      Button forgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.verify_et;
      VerifyEditText verifyEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyEt == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new DialogYoungPwdBinding((LinearLayout) rootView, closeIv, forgetPwd, verifyEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
