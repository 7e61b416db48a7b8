/*
 * Binds the verify_captcha_window layout, whose RelativeLayout root holds a button, a close image
 * button, an edit text, an image view, a nested RelativeLayout and a text view. inflate builds the
 * tree from the layout and passes it to bind. bind finds the six views by id in a fixed order and
 * packs them, with the root, into one holder of final fields. A missing view stops the lookups and
 * raises a NullPointerException naming that id, so callers never see a binding with null fields.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class VerifyCaptchaWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button verifyCaptchaBtn;

  @NonNull
  public final ImageButton verifyCaptchaClose;

  @NonNull
  public final EditText verifyCaptchaEt;

  @NonNull
  public final ImageView verifyCaptchaIv;

  /**
   * A child found by its own id; it is a different view from the root even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout verifyCaptchaRy;

  @NonNull
  public final TextView verifyCaptchaTv;

  private VerifyCaptchaWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull Button verifyCaptchaBtn, @NonNull ImageButton verifyCaptchaClose,
      @NonNull EditText verifyCaptchaEt, @NonNull ImageView verifyCaptchaIv,
      @NonNull RelativeLayout verifyCaptchaRy, @NonNull TextView verifyCaptchaTv) {
    this.rootView = rootView;
    this.verifyCaptchaBtn = verifyCaptchaBtn;
    this.verifyCaptchaClose = verifyCaptchaClose;
    this.verifyCaptchaEt = verifyCaptchaEt;
    this.verifyCaptchaIv = verifyCaptchaIv;
    this.verifyCaptchaRy = verifyCaptchaRy;
    this.verifyCaptchaTv = verifyCaptchaTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCaptchaWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyCaptchaWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.verify_captcha_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCaptchaWindowBinding bind(@NonNull View rootView) {
    int id;
    // The block's label has the same name as the string declared after it; labels and variables
    // live in separate namespaces, so both compile. The id variable carries the last attempted
    // lookup out of the block for the message.
    missingId: {
      id = R.id.verify_captcha_btn;
      Button verifyCaptchaBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyCaptchaBtn == null) {
        break missingId;
      }

      id = R.id.verify_captcha_close;
      ImageButton verifyCaptchaClose = ViewBindings.findChildViewById(rootView, id);
      if (verifyCaptchaClose == null) {
        break missingId;
      }

      id = R.id.verify_captcha_et;
      EditText verifyCaptchaEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyCaptchaEt == null) {
        break missingId;
      }

      id = R.id.verify_captcha_iv;
      ImageView verifyCaptchaIv = ViewBindings.findChildViewById(rootView, id);
      if (verifyCaptchaIv == null) {
        break missingId;
      }

      id = R.id.verify_captcha_ry;
      RelativeLayout verifyCaptchaRy = ViewBindings.findChildViewById(rootView, id);
      if (verifyCaptchaRy == null) {
        break missingId;
      }

      id = R.id.verify_captcha_tv;
      TextView verifyCaptchaTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyCaptchaTv == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast assumes the layout's
      // top view is a RelativeLayout.
      return new VerifyCaptchaWindowBinding((RelativeLayout) rootView, verifyCaptchaBtn,
          verifyCaptchaClose, verifyCaptchaEt, verifyCaptchaIv, verifyCaptchaRy, verifyCaptchaTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
