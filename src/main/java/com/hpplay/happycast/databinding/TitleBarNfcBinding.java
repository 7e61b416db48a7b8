/*
 * Binds the title_bar_nfc layout: inflate builds a RelativeLayout tree and bind finds the back and
 * right ImageButtons and the title text. The titleBar field is the root itself rather than a
 * looked-up child, so titleBar and getRoot return the same view. bind throws a
 * NullPointerException naming the first missing ID instead of returning a partial binding.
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

public final class TitleBarNfcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ImageButton rightIb;

  /**
   * Same object as rootView; bind assigns it without a lookup.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private TitleBarNfcBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backIb,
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
  public static TitleBarNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is by explicit addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.title_bar_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarNfcBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Checks back_ib, right_ib, then title_tv; with the back button present but right_ib absent,
    // id is R.id.right_ib at the break and title_tv is never searched.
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

      // The root view itself serves as the title bar.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for both casts to succeed.
      return new TitleBarNfcBinding((RelativeLayout) rootView, backIb, rightIb, titleBar, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
