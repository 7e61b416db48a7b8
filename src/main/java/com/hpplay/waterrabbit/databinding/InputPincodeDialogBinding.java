/*
 * Wraps the views of the input_pincode_dialog layout in typed fields so callers do not repeat
 * lookups. Both inflate overloads end in bind. bind looks up a PinCodeEditText and four text views
 * under the root and stops at the first one that is absent, or else builds the binding around the
 * root cast to LinearLayout. The private constructor sets every field once, so a binding keeps the
 * views it was built with.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.PinCodeEditText;
import com.hpplay.waterrabbit.R;

public final class InputPincodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinCodeEditText edt;

  @NonNull
  public final TextView edtBottomTv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private InputPincodeDialogBinding(@NonNull LinearLayout rootView, @NonNull PinCodeEditText edt,
      @NonNull TextView edtBottomTv, @NonNull TextView tvCancel, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edt = edt;
    this.edtBottomTv = edtBottomTv;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPincodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPincodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToChild) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching happens in the next step. When attachToChild is true, parent must not be null.
    View root = inflater.inflate(R.layout.input_pincode_dialog, parent, false);
    if (attachToChild) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPincodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // exception below names the first missing view. For example, if edt is found but edtBottomTv
    // is absent, the message names edtBottomTv.
    missingId: {
      id = R.id.edt;
      PinCodeEditText edt = ViewBindings.findChildViewById(rootView, id);
      if (edt == null) {
        break missingId;
      }

      id = R.id.edtBottomTv;
      TextView edtBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (edtBottomTv == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new InputPincodeDialogBinding((LinearLayout) rootView, edt, edtBottomTv, tvCancel,
          tvSave, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
