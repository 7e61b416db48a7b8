/*
 * Builds a binding for the layout_get_code layout: a RelativeLayout root with three Buttons and
 * one plain View, exposed as public final fields. Inflation always goes through bind. bind finds
 * the four IDs in the order dimiss, getSSMSCode, getVoiceCode, line and constructs the binding
 * only when all are present.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class LayoutGetCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dimiss;

  @NonNull
  public final Button getSSMSCode;

  @NonNull
  public final Button getVoiceCode;

  /**
   * Typed as a plain View, so any widget carrying this ID satisfies bind.
   */
  @NonNull
  public final View line;

  private LayoutGetCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button dimiss,
      @NonNull Button getSSMSCode, @NonNull Button getVoiceCode, @NonNull View line) {
    this.rootView = rootView;
    this.dimiss = dimiss;
    this.getSSMSCode = getSSMSCode;
    this.getVoiceCode = getVoiceCode;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_get_code, parent, false);
    // Passing true with a null parent throws NullPointerException here, after inflation has
    // already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGetCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to that view's ID, and the code after the block
    // reports it. While an earlier ID is absent, later IDs are never checked.
    missingId: {
      id = R.id.dimiss;
      Button dimiss = ViewBindings.findChildViewById(rootView, id);
      if (dimiss == null) {
        break missingId;
      }

      id = R.id.getSSMSCode;
      Button getSSMSCode = ViewBindings.findChildViewById(rootView, id);
      if (getSSMSCode == null) {
        break missingId;
      }

      id = R.id.getVoiceCode;
      Button getVoiceCode = ViewBindings.findChildViewById(rootView, id);
      if (getVoiceCode == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed. A wrong root type
      // therefore shows up as ClassCastException, not as the missing-ID message.
      return new LayoutGetCodeBinding((RelativeLayout) rootView, dimiss, getSSMSCode, getVoiceCode,
          line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
