/*
 * Holds the views of the confirm_edit_window layout, resolved once by bind. The layout is a
 * RelativeLayout root with a title TextView, an EditText, and two TextViews named cancel and ok.
 * Both inflate overloads create the tree detached and then call bind. bind either returns a fully
 * populated binding or throws, so no field is ever left null.
 */
package com.hpplay.common.databinding;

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

import com.hpplay.common.R;

public final class ConfirmEditWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirmWindowCancel;

  @NonNull
  public final EditText confirmWindowContentEt;

  @NonNull
  public final TextView confirmWindowOk;

  @NonNull
  public final TextView confirmWindowTitleTv;

  private ConfirmEditWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirmWindowCancel, @NonNull EditText confirmWindowContentEt,
      @NonNull TextView confirmWindowOk, @NonNull TextView confirmWindowTitleTv) {
    this.rootView = rootView;
    this.confirmWindowCancel = confirmWindowCancel;
    this.confirmWindowContentEt = confirmWindowContentEt;
    this.confirmWindowOk = confirmWindowOk;
    this.confirmWindowTitleTv = confirmWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmEditWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmEditWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_edit_window, parent, false);
    // Requires a non-null parent when true. The inflater was told not to attach, so this addView
    // is the only attach, and it happens before the lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEditWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_window_cancel;
      TextView confirmWindowCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowCancel == null) {
        break missingId;
      }

      id = R.id.confirm_window_content_et;
      // The generic return type of findChildViewById is inferred from this EditText variable. An
      // id that exists but belongs to a different widget type therefore fails with
      // ClassCastException rather than with the missing-view error.
      EditText confirmWindowContentEt = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowContentEt == null) {
        break missingId;
      }

      id = R.id.confirm_window_ok;
      TextView confirmWindowOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowOk == null) {
        break missingId;
      }

      id = R.id.confirm_window_title_tv;
      TextView confirmWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowTitleTv == null) {
        break missingId;
      }

      return new ConfirmEditWindowBinding((RelativeLayout) rootView, confirmWindowCancel,
          confirmWindowContentEt, confirmWindowOk, confirmWindowTitleTv);
    }
    // Reached only through a break. For example, a layout without confirm_window_ok stops there,
    // leaving confirm_window_title_tv unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
