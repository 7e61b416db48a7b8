/*
 * Binds the dialog_layout_input_remark layout's button, text field and root container to typed
 * fields. The inflate overloads pass the inflated root to bind, which looks up the two child views
 * by id. It then reuses the root as rootContainer, so only btn_ok or et_remark can be reported
 * missing. getRoot and rootContainer return the same RelativeLayout.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DialogLayoutInputRemarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etRemark;

  /**
   * Not looked up by id: bind assigns the cast root here, so it is always present and identical to
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  private DialogLayoutInputRemarkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnOk, @NonNull EditText etRemark,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etRemark = etRemark;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutInputRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutInputRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get LayoutParams; attaching is done explicitly, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_layout_input_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutInputRemarkBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, if it breaks out, the message names that view. A
    // missing btn_ok means et_remark is never searched.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed, so a root that is not a RelativeLayout gives
      // ClassCastException rather than the missing-view exception.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new DialogLayoutInputRemarkBinding((RelativeLayout) rootView, btnOk, etRemark,
          rootContainer);
    }
    // Only reachable through a break; converts the id to its package:type/name string, and the
    // failure is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
