/*
 * Binds the title bar layout to typed fields. inflate builds the view tree, and bind looks up the
 * back button, the right button and the title text by id, then wraps them together with the root.
 * Both inflate overloads end in bind, so a layout missing any required child fails right away with
 * a NullPointerException that names the id.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ImageButton rightIb;

  /**
   * This is the same object as the root view, because bind casts the root itself to RelativeLayout
   * for this field.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backIb,
      @NonNull ImageButton rightIb, @NonNull RelativeLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.rightIb = rightIb;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching it, so the parent can supply
    // layout params, and it is added by hand only when asked. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The ids are checked in order back_ib, right_ib, title_tv, so only the first missing one is
    // reported. A root that is not a RelativeLayout makes the casts throw ClassCastException.
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.right_ib;
      ImageButton rightIb = ViewBindings.findChildViewById(rootView, id);
      if (rightIb == null) {
        break missingId;
      }

      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new TitleBarBinding((RelativeLayout) rootView, backIb, rightIb, titleBar, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
