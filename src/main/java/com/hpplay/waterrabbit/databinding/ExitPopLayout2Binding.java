/*
 * Gives typed references to the exit_pop_layout_2 layout: a LinearLayout root with two Buttons, a
 * CheckBox and a RelativeLayout. The inflate overloads inflate the layout without attaching it,
 * add it to the parent only on request, and pass the root to bind. bind resolves the four children
 * by id in field order and constructs the instance. If a child is absent, bind stops at the first
 * one and throws a NullPointerException naming it.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ExitPopLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox removeFileCb;

  @NonNull
  public final RelativeLayout removeFileContainer;

  private ExitPopLayout2Binding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull CheckBox removeFileCb,
      @NonNull RelativeLayout removeFileContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.removeFileCb = removeFileCb;
    this.removeFileContainer = removeFileContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitPopLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitPopLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the root layout params from that parent,
    // but returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.exit_pop_layout_2, parent, false);
    // parent must be non-null whenever this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitPopLayout2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each id is set before its lookup so that, after a break, the exception can name the exact
    // view; with btn_ok and remove_file_cb both absent, btn_ok is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.remove_file_cb;
      CheckBox removeFileCb = ViewBindings.findChildViewById(rootView, id);
      if (removeFileCb == null) {
        break missingId;
      }

      id = R.id.remove_file_container;
      RelativeLayout removeFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeFileContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ExitPopLayout2Binding((LinearLayout) rootView, btnCancel, btnOk, removeFileCb,
          removeFileContainer);
    }
    // The integer id is turned into its resource name so the message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
