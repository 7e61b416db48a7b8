/*
 * Binds the pin_code_input_layout layout to a PinCodeEditText, a Button and a LinearLayout.
 * inflate feeds the inflated root into bind. bind checks the three IDs in order and builds the
 * binding only if all of them resolve; otherwise it throws with the first missing name.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.PinCodeEditText;

public final class PinCodeInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBtnLayout;

  @NonNull
  public final Button pinCodeInputBtn;

  /**
   * Typed as PinCodeEditText, so bind fails with ClassCastException if the view with that ID is a
   * plain EditText or another type.
   */
  @NonNull
  public final PinCodeEditText pinCodeInputEt;

  private PinCodeInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBtnLayout, @NonNull Button pinCodeInputBtn,
      @NonNull PinCodeEditText pinCodeInputEt) {
    this.rootView = rootView;
    this.llBtnLayout = llBtnLayout;
    this.pinCodeInputBtn = pinCodeInputBtn;
    this.pinCodeInputEt = pinCodeInputEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root is detached and its XML layout parameters are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so getRoot() is the layout root. If attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.pin_code_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeInputLayoutBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.llBtnLayout;
      LinearLayout llBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBtnLayout == null) {
        break missingId;
      }

      id = R.id.pin_code_input_btn;
      Button pinCodeInputBtn = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeInputBtn == null) {
        break missingId;
      }

      id = R.id.pin_code_input_et;
      PinCodeEditText pinCodeInputEt = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeInputEt == null) {
        break missingId;
      }

      // Returned only after the three lookups succeed, with the root cast to ConstraintLayout.
      return new PinCodeInputLayoutBinding((ConstraintLayout) rootView, llBtnLayout, pinCodeInputBtn,
          pinCodeInputEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
