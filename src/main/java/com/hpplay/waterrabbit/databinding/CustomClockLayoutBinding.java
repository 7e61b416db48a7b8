/*
 * Holds typed references to the clock layout's seven child views under a ConstraintLayout root.
 * inflate creates the tree from the custom_clock_layout resource and passes its root to bind. bind
 * resolves each view by id and builds the binding only if all seven are found; otherwise it
 * throws, naming the first missing id. The fields are final and set only in the private
 * constructor, which only bind calls, so a binding reflects the tree it was built from.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.waterrabbit.R;

public final class CustomClockLayoutBinding implements ViewBinding {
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

  private CustomClockLayoutBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Convenience form with no parent: the root is detached and has no layout params derived from a
   * parent.
   */
  @NonNull
  public static CustomClockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout root that bind expects.
   * Attaching afterwards with addView gives the same result while keeping that root.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static CustomClockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_clock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomClockLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The seven lookups run in field order, and each stores its id in id before searching. The
    // throw below therefore reports the first view found missing, e.g. R.id.clock_minute_unit if
    // the first two exist and it does not.
    missingId: {
      id = R.id.clock_minute_percentile;
      // findChildViewById returns a generic type. If the view under this id is not a TextView, the
      // assignment throws ClassCastException rather than yielding null.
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

      // The root is cast to ConstraintLayout; a root view of another class fails here with
      // ClassCastException.
      return new CustomClockLayoutBinding((ConstraintLayout) rootView, clockMinutePercentile,
          clockMinuteTenth, clockMinuteUnit, clockSecondTenth, clockSecondUnit, timeContainer,
          tvSplit);
    }
    // Reached only through a break, so id names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
