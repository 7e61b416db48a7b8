/*
 * Binds the clock_layout tree: a ConstraintLayout root, five digit TextViews, a separator TextView
 * and the LinearLayout that contains them. inflate builds the tree and passes it to bind. bind
 * finds all seven children by id before it builds the binding. Callers update the text through the
 * public fields, and each field keeps pointing at the same view for the binding's lifetime.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ClockLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clockMinutePercentile;

  @NonNull
  public final TextView clockMinuteTenth;

  @NonNull
  public final TextView clockMinuteUnit;

  @NonNull
  public final TextView clockSecondTenth;

  @NonNull
  public final TextView clockSecondUnit;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView tvSplit;

  private ClockLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clockMinutePercentile, @NonNull TextView clockMinuteTenth,
      @NonNull TextView clockMinuteUnit, @NonNull TextView clockSecondTenth,
      @NonNull TextView clockSecondUnit, @NonNull LinearLayout timeContainer,
      @NonNull TextView tvSplit) {
    this.rootView = rootView;
    this.clockMinutePercentile = clockMinutePercentile;
    this.clockMinuteTenth = clockMinuteTenth;
    this.clockMinuteUnit = clockMinuteUnit;
    this.clockSecondTenth = clockSecondTenth;
    this.clockSecondUnit = clockSecondUnit;
    this.timeContainer = timeContainer;
    this.tvSplit = tvSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but not attached to it; the addView below does that
    // only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.clock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Seven lookups run in declaration order, and each one sets id before it searches. The first
    // null breaks out with id still naming that view. For example, if clock_second_tenth is
    // absent, the three minute lookups succeed and the break leaves id at R.id.clock_second_tenth,
    // and the later lookups never run.
    missingId: {
      id = R.id.clock_minute_percentile;
      TextView clockMinutePercentile = ViewBindings.findChildViewById(rootView, id);
      if (clockMinutePercentile == null) {
        break missingId;
      }

      id = R.id.clock_minute_tenth;
      TextView clockMinuteTenth = ViewBindings.findChildViewById(rootView, id);
      if (clockMinuteTenth == null) {
        break missingId;
      }

      id = R.id.clock_minute_unit;
      TextView clockMinuteUnit = ViewBindings.findChildViewById(rootView, id);
      if (clockMinuteUnit == null) {
        break missingId;
      }

      id = R.id.clock_second_tenth;
      TextView clockSecondTenth = ViewBindings.findChildViewById(rootView, id);
      if (clockSecondTenth == null) {
        break missingId;
      }

      id = R.id.clock_second_unit;
      TextView clockSecondUnit = ViewBindings.findChildViewById(rootView, id);
      if (clockSecondUnit == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.tv_split;
      TextView tvSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvSplit == null) {
        break missingId;
      }

      // All seven children were found, so the only remaining failure is this cast, which throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ClockLayoutBinding((ConstraintLayout) rootView, clockMinutePercentile,
          clockMinuteTenth, clockMinuteUnit, clockSecondTenth, clockSecondUnit, timeContainer,
          tvSplit);
    }
    // Reached only when a lookup returned null; the resource name makes the NullPointerException
    // message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
