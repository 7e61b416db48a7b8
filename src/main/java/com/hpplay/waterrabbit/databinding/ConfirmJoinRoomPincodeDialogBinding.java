/*
 * Binds the views of the pin-code join-room dialog layout. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up four required children by id and
 * stores them in final fields, or throws if any one is absent. Callers reach the views through the
 * public fields and the top view through getRoot.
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

public final class ConfirmJoinRoomPincodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinCodeEditText edt;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private ConfirmJoinRoomPincodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PinCodeEditText edt, @NonNull TextView tvCancel, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edt = edt;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated detached and gets no layout params from a container.
   */
  @NonNull
  public static ConfirmJoinRoomPincodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root, which bind
   * expects, rather than the parent. A non-null parent still supplies layout params, and attaching
   * is then done by hand with addView. A true attachToParent needs a non-null parent, since
   * addView is called on it.
   */
  @NonNull
  public static ConfirmJoinRoomPincodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_join_room_pincode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmJoinRoomPincodeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in this fixed order, and the first absent view ends the search. For example, if
    // edt and tvCancel exist but tvSave does not, id holds R.id.tvSave when the error is built.
    missingId: {
      id = R.id.edt;
      PinCodeEditText edt = ViewBindings.findChildViewById(rootView, id);
      if (edt == null) {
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

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ConfirmJoinRoomPincodeDialogBinding((LinearLayout) rootView, edt, tvCancel, tvSave,
          tvTitle);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
