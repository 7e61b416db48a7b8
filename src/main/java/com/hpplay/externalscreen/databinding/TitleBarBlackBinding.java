/*
 * Binds the title_bar_black layout, a RelativeLayout root with two ImageButtons and a TextView, to
 * public final fields. Both inflate methods end in bind, which finds back_ib, right_ib and
 * title_tv in that order and throws naming the first absent id. It creates the binding only when
 * all three are found.
 */
package com.hpplay.externalscreen.databinding;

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

import com.hpplay.externalscreen.R;

public final class TitleBarBlackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ImageButton rightIb;

  /**
   * Not looked up by id: it is the root itself, the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootAlias;

  @NonNull
  public final TextView titleTv;

  private TitleBarBlackBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backIb,
      @NonNull ImageButton rightIb, @NonNull RelativeLayout rootAlias, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.rightIb = rightIb;
    this.rootAlias = rootAlias;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.title_bar_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBlackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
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

      // The cast falls between the right_ib and title_tv lookups, so a non-RelativeLayout root
      // throws ClassCastException once both buttons are found, even if title_tv is missing too.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new TitleBarBlackBinding((RelativeLayout) rootView, backIb, rightIb, rootAlias,
          titleTv);
    }
    // Example: if back_ib is found but right_ib is not, id stays at R.id.right_ib, title_tv is
    // never searched, and the message names right_ib.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
