/*
 * Resolves a LinearLayout-rooted layout holding two EditText fields, a Button and a TextView into
 * public final fields. The inflate overloads inflate R.layout.activity_set_password detached,
 * optionally attach it by hand, and pass the root to bind. bind is the only path to the private
 * constructor and throws on the first child it cannot find.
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

public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the EditText type with passwordEt, so only the constructor argument order keeps the two
   * fields from being swapped.
   */
  @NonNull
  public final EditText passwordAgainEt;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final Button setPwdBtn;

  @NonNull
  public final TextView setPwdDesc;

  /**
   * Called only by bind with views already checked for null.
   */
  private ActivitySetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText passwordAgainEt, @NonNull EditText passwordEt, @NonNull Button setPwdBtn,
      @NonNull TextView setPwdDesc) {
    this.rootView = rootView;
    this.passwordAgainEt = passwordAgainEt;
    this.passwordEt = passwordEt;
    this.setPwdBtn = setPwdBtn;
    this.setPwdDesc = setPwdDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the layout root rather than the parent; attaching,
    // when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup past the break; if password_et is missing, id is
    // R.id.password_et when the exception message is built.
    int id;
    missingId: {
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

      id = R.id.set_pwd_btn;
      Button setPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (setPwdBtn == null) {
        break missingId;
      }

      id = R.id.set_pwd_desc;
      TextView setPwdDesc = ViewBindings.findChildViewById(rootView, id);
      if (setPwdDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivitySetPasswordBinding((LinearLayout) rootView, passwordAgainEt, passwordEt,
          setPwdBtn, setPwdDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
