/*
 * Binds the motivation_ad_pop_confirm_layout layout: a RelativeLayout root with a close button and
 * cancel, title and unlock texts. Its ids differ from the layout_2 binding in this package: it has
 * confirm_window_cancel_tv and confirm_window_unlock_tv and no content or ok view. Bind requires
 * all four views, and both inflate overloads end in it.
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

public final class MotivationAdPopConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView confirmWindowCancelTv;

  @NonNull
  public final TextView confirmWindowTitleTv;

  @NonNull
  public final TextView confirmWindowUnlockTv;

  private MotivationAdPopConfirmLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeIb, @NonNull TextView confirmWindowCancelTv,
      @NonNull TextView confirmWindowTitleTv, @NonNull TextView confirmWindowUnlockTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.confirmWindowCancelTv = confirmWindowCancelTv;
    this.confirmWindowTitleTv = confirmWindowTitleTv;
    this.confirmWindowUnlockTv = confirmWindowUnlockTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotivationAdPopConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotivationAdPopConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root; the next lines
    // attach it only on request.
    View root = inflater.inflate(R.layout.motivation_ad_pop_confirm_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotivationAdPopConfirmLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups stop at the first gap: if confirm_window_title_tv and confirm_window_unlock_tv are
      // both missing, id holds confirm_window_title_tv when the block is left, and only that name
      // is reported.
      id = R.id.close_ib;
      ImageButton closeIb = rootView.findViewById(id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.confirm_window_cancel_tv;
      TextView confirmWindowCancelTv = rootView.findViewById(id);
      if (confirmWindowCancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_window_title_tv;
      TextView confirmWindowTitleTv = rootView.findViewById(id);
      if (confirmWindowTitleTv == null) {
        break missingId;
      }

      id = R.id.confirm_window_unlock_tv;
      TextView confirmWindowUnlockTv = rootView.findViewById(id);
      if (confirmWindowUnlockTv == null) {
        break missingId;
      }

      // Built only after all four lookups pass; a root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      return new MotivationAdPopConfirmLayoutBinding((RelativeLayout) rootView, closeIb,
          confirmWindowCancelTv, confirmWindowTitleTv, confirmWindowUnlockTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
