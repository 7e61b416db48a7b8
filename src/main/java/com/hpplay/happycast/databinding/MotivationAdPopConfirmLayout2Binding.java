/*
 * Binds the motivation_ad_pop_confirm_layout_2 layout: a RelativeLayout root with a close button,
 * cancel and ok texts, and title and content texts. Bind checks the five ids in a fixed order and
 * builds the binding only if every one is found; the inflate overloads create the view and pass it
 * to bind.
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

import com.hpplay.happycast.R;

public final class MotivationAdPopConfirmLayout2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageButton, so the view under close_ib must be that class or its assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView confirmWindowCancel;

  @NonNull
  public final TextView confirmWindowContentTv;

  @NonNull
  public final TextView confirmWindowOk;

  @NonNull
  public final TextView confirmWindowTitleTv;

  private MotivationAdPopConfirmLayout2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeIb, @NonNull TextView confirmWindowCancel,
      @NonNull TextView confirmWindowContentTv, @NonNull TextView confirmWindowOk,
      @NonNull TextView confirmWindowTitleTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.confirmWindowCancel = confirmWindowCancel;
    this.confirmWindowContentTv = confirmWindowContentTv;
    this.confirmWindowOk = confirmWindowOk;
    this.confirmWindowTitleTv = confirmWindowTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotivationAdPopConfirmLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotivationAdPopConfirmLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // is what bind searches.
    View root = inflater.inflate(R.layout.motivation_ad_pop_confirm_layout_2, parent, false);
    // When attachToParent is true, parent must be non-null for addView to be called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotivationAdPopConfirmLayout2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The first missing view ends the checks. For example, with close_ib and
      // confirm_window_cancel found but confirm_window_ok and confirm_window_title_tv missing, the
      // block is left at confirm_window_content_tv only if that is missing too; otherwise it stops
      // at confirm_window_ok.
      id = R.id.close_ib;
      ImageButton closeIb = rootView.findViewById(id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.confirm_window_cancel;
      TextView confirmWindowCancel = rootView.findViewById(id);
      if (confirmWindowCancel == null) {
        break missingId;
      }

      id = R.id.confirm_window_content_tv;
      TextView confirmWindowContentTv = rootView.findViewById(id);
      if (confirmWindowContentTv == null) {
        break missingId;
      }

      id = R.id.confirm_window_ok;
      TextView confirmWindowOk = rootView.findViewById(id);
      if (confirmWindowOk == null) {
        break missingId;
      }

      id = R.id.confirm_window_title_tv;
      TextView confirmWindowTitleTv = rootView.findViewById(id);
      if (confirmWindowTitleTv == null) {
        break missingId;
      }

      // All five views were found; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new MotivationAdPopConfirmLayout2Binding((RelativeLayout) rootView, closeIb,
          confirmWindowCancel, confirmWindowContentTv, confirmWindowOk, confirmWindowTitleTv);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
