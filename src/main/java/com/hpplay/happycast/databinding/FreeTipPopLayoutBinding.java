/*
 * Holds the views of an inflated free_tip_pop_layout under a LinearLayout root: a ClockView, the
 * close_ib ImageButton and the TextViews get_free_time_tv and just_enter_tv. Both inflate
 * overloads pass the layout root to bind, which resolves the four ids in that order. It calls the
 * private constructor only once every view is found. A missing id makes bind throw a
 * NullPointerException naming it, so the public fields are never null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.ClockView;

public final class FreeTipPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView getFreeTimeTv;

  @NonNull
  public final TextView justEnterTv;

  private FreeTipPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ClockView clockView,
      @NonNull ImageButton closeIb, @NonNull TextView getFreeTimeTv,
      @NonNull TextView justEnterTv) {
    this.rootView = rootView;
    this.clockView = clockView;
    this.closeIb = closeIb;
    this.getFreeTimeTv = getFreeTimeTv;
    this.justEnterTv = justEnterTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTipPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTipPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned view is the layout root. With attachToParent true
    // it is then added to a parent that must not be null.
    View root = inflater.inflate(R.layout.free_tip_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTipPopLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // When clock_view is found but close_ib is not, the break leaves id at close_ib and the two
    // later ids are never looked up.
    missingId: {
      id = R.id.clock_view;
      ClockView clockView = rootView.findViewById(id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = rootView.findViewById(id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.get_free_time_tv;
      TextView getFreeTimeTv = rootView.findViewById(id);
      if (getFreeTimeTv == null) {
        break missingId;
      }

      id = R.id.just_enter_tv;
      TextView justEnterTv = rootView.findViewById(id);
      if (justEnterTv == null) {
        break missingId;
      }

      return new FreeTipPopLayoutBinding((LinearLayout) rootView, clockView, closeIb, getFreeTimeTv,
          justEnterTv);
    }
    // The message carries the full package:id/entry resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
