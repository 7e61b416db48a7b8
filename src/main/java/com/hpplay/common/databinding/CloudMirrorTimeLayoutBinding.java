/*
 * Binds a cloud_mirror_time_layout view tree to final fields so callers can set texts and
 * visibility without repeated lookups. The tree is a RelativeLayout root with two LinearLayout
 * containers and ten TextViews. inflate always builds the tree detached and then delegates to
 * bind, and bind can also be used alone on a view inflated elsewhere. The hour, minute and second
 * fields come in decade and unit pairs, each pair being two separate TextViews.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class CloudMirrorTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout countDateLl;

  @NonNull
  public final LinearLayout countTimeLl;

  @NonNull
  public final TextView goBuyTv;

  @NonNull
  public final TextView goContinueFeeTv;

  @NonNull
  public final TextView tvHourDecade;

  @NonNull
  public final TextView tvHourUnit;

  @NonNull
  public final TextView tvMinDecade;

  @NonNull
  public final TextView tvMinUnit;

  @NonNull
  public final TextView tvRemainderDate;

  @NonNull
  public final TextView tvRemainderDateDesc;

  @NonNull
  public final TextView tvSecondDecade;

  @NonNull
  public final TextView tvSecondUnit;

  /**
   * Private so bind is the only way to get an instance, which means every field is non-null once
   * the object exists.
   */
  private CloudMirrorTimeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout countDateLl, @NonNull LinearLayout countTimeLl,
      @NonNull TextView goBuyTv, @NonNull TextView goContinueFeeTv, @NonNull TextView tvHourDecade,
      @NonNull TextView tvHourUnit, @NonNull TextView tvMinDecade, @NonNull TextView tvMinUnit,
      @NonNull TextView tvRemainderDate, @NonNull TextView tvRemainderDateDesc,
      @NonNull TextView tvSecondDecade, @NonNull TextView tvSecondUnit) {
    this.rootView = rootView;
    this.countDateLl = countDateLl;
    this.countTimeLl = countTimeLl;
    this.goBuyTv = goBuyTv;
    this.goContinueFeeTv = goContinueFeeTv;
    this.tvHourDecade = tvHourDecade;
    this.tvHourUnit = tvHourUnit;
    this.tvMinDecade = tvMinDecade;
    this.tvMinUnit = tvMinUnit;
    this.tvRemainderDate = tvRemainderDate;
    this.tvRemainderDateDesc = tvRemainderDateDesc;
    this.tvSecondDecade = tvSecondDecade;
    this.tvSecondUnit = tvSecondUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudMirrorTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout params from the XML are not
    // applied until the caller adds it somewhere with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudMirrorTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done separately below, so bind runs on the same root whether
    // or not it was attached.
    View root = inflater.inflate(R.layout.cloud_mirror_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudMirrorTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in the listed order, and the first null one breaks out with id still
    // set to it. If both tv_min_unit and tv_second_unit are absent, the message reports only
    // tv_min_unit.
    missingId: {
      id = R.id.count_date_ll;
      // findChildViewById searches below the root, so a view with this id is found at any depth
      // inside the tree, but the root itself is never matched.
      LinearLayout countDateLl = ViewBindings.findChildViewById(rootView, id);
      if (countDateLl == null) {
        break missingId;
      }

      id = R.id.count_time_ll;
      LinearLayout countTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (countTimeLl == null) {
        break missingId;
      }

      id = R.id.go_buy_tv;
      TextView goBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (goBuyTv == null) {
        break missingId;
      }

      id = R.id.go_continue_fee_tv;
      TextView goContinueFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (goContinueFeeTv == null) {
        break missingId;
      }

      id = R.id.tv_hour_decade;
      TextView tvHourDecade = ViewBindings.findChildViewById(rootView, id);
      if (tvHourDecade == null) {
        break missingId;
      }

      id = R.id.tv_hour_unit;
      TextView tvHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHourUnit == null) {
        break missingId;
      }

      id = R.id.tv_min_decade;
      TextView tvMinDecade = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDecade == null) {
        break missingId;
      }

      id = R.id.tv_min_unit;
      TextView tvMinUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMinUnit == null) {
        break missingId;
      }

      id = R.id.tv_remainder_date;
      TextView tvRemainderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainderDate == null) {
        break missingId;
      }

      id = R.id.tv_remainder_date_desc;
      TextView tvRemainderDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainderDateDesc == null) {
        break missingId;
      }

      id = R.id.tv_second_decade;
      TextView tvSecondDecade = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondDecade == null) {
        break missingId;
      }

      id = R.id.tv_second_unit;
      TextView tvSecondUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondUnit == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout. A different root type passed to
      // bind throws ClassCastException here, after all twelve lookups succeed.
      return new CloudMirrorTimeLayoutBinding((RelativeLayout) rootView, countDateLl, countTimeLl,
          goBuyTv, goContinueFeeTv, tvHourDecade, tvHourUnit, tvMinDecade, tvMinUnit,
          tvRemainderDate, tvRemainderDateDesc, tvSecondDecade, tvSecondUnit);
    }
    // getResourceName gives the full name in package:type/entry form, and the failure is raised as
    // a NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
