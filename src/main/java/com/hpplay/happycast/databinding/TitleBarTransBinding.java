/*
 * Wraps the title_bar_trans layout: inflate builds the view tree and hands it to bind, which looks
 * up the back button, the right button and the title text under the root. bind keeps them with the
 * root in one holder whose fields cannot be reassigned. Callers either inflate new views or call
 * bind on a tree that already exists, and both paths end in the same checks.
 */
package com.hpplay.happycast.databinding;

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

import com.hpplay.happycast.R;

public final class TitleBarTransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ImageButton rightIb;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private TitleBarTransBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backIb,
      @NonNull ImageButton rightIb, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv) {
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
  public static TitleBarTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters, and the
    // attach happens below instead; a true attachToParent needs a non-null parent or addView
    // fails.
    View root = inflater.inflate(R.layout.title_bar_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarTransBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block reports the first missing
    // view by its resource name.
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

      // The title bar is the root itself, not a child, so the root must be a RelativeLayout or
      // this cast throws ClassCastException.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new TitleBarTransBinding((RelativeLayout) rootView, backIb, rightIb, titleBar,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
