/*
 * Binds the four TextViews of the banner_guard_free layout under a FrameLayout root. Inflation and
 * binding follow one path: inflate builds the view tree detached, optionally adds it to the
 * parent, and passes it to bind. Bind resolves every id before the constructor runs, so a returned
 * binding has all four fields non-null.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class BannerGuardFreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvQuoteEnd;

  @NonNull
  public final TextView tvSecond;

  private BannerGuardFreeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHour,
      @NonNull TextView tvMinute, @NonNull TextView tvQuoteEnd, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvQuoteEnd = tvQuoteEnd;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerGuardFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerGuardFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is still passed so the root can take layout params from it, even though attaching is
    // deferred to the check below.
    View root = inflater.inflate(R.layout.banner_guard_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerGuardFreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Order decides which id is reported: with tvHour and tvMinute both absent, the break happens
    // at tvHour and tvMinute is never checked.
    missingId: {
      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvQuoteEnd;
      TextView tvQuoteEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteEnd == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so bind fails with ClassCastException if given a view of
      // another type.
      return new BannerGuardFreeBinding((FrameLayout) rootView, tvHour, tvMinute, tvQuoteEnd,
          tvSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
