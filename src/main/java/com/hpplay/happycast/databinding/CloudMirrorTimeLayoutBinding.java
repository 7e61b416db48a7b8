/*
 * Holds typed references to the views of the cloud_mirror_time layout so callers avoid repeated
 * lookups. inflate builds the view tree from the layout and passes it to bind. bind finds each
 * required child by id and either returns a binding holding all of them or throws naming the first
 * id it could not find. Once constructed, every field is non-null and final, so callers can use
 * them without checks.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class CloudMirrorTimeLayoutBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts it to RelativeLayout, so any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout countDateLl;

  @NonNull
  public final LinearLayout countTimeLl;

  @NonNull
  public final TextView freeTgTv;

  @NonNull
  public final ImageView goBuyIv;

  @NonNull
  public final ImageView goContinueFeeIv;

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
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private CloudMirrorTimeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout countDateLl, @NonNull LinearLayout countTimeLl,
      @NonNull TextView freeTgTv, @NonNull ImageView goBuyIv, @NonNull ImageView goContinueFeeIv,
      @NonNull TextView tvHourDecade, @NonNull TextView tvHourUnit, @NonNull TextView tvMinDecade,
      @NonNull TextView tvMinUnit, @NonNull TextView tvRemainderDate,
      @NonNull TextView tvRemainderDateDesc, @NonNull TextView tvSecondDecade,
      @NonNull TextView tvSecondUnit) {
    this.rootView = rootView;
    this.countDateLl = countDateLl;
    this.countTimeLl = countTimeLl;
    this.freeTgTv = freeTgTv;
    this.goBuyIv = goBuyIv;
    this.goContinueFeeIv = goContinueFeeIv;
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

  /**
   * Shorthand for the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static CloudMirrorTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudMirrorTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without the inflater
    // attaching the view. Attaching, if asked, is done by hand below.
    View root = inflater.inflate(R.layout.cloud_mirror_time_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up thirteen children in a fixed order and stops at the first one that is absent.
   */
  @NonNull
  public static CloudMirrorTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id still holding the id that failed, which the code after
    // the block reports.
    missingId: {
      // findViewById searches rootView and its descendants.
      id = R.id.count_date_ll;
      LinearLayout countDateLl = rootView.findViewById(id);
      // Example: if count_date_ll is present but count_time_ll is not, the next break exits with
      // id set to R.id.count_time_ll.
      if (countDateLl == null) {
        break missingId;
      }

      id = R.id.count_time_ll;
      LinearLayout countTimeLl = rootView.findViewById(id);
      if (countTimeLl == null) {
        break missingId;
      }

      id = R.id.free_tg_tv;
      TextView freeTgTv = rootView.findViewById(id);
      if (freeTgTv == null) {
        break missingId;
      }

      id = R.id.go_buy_iv;
      ImageView goBuyIv = rootView.findViewById(id);
      if (goBuyIv == null) {
        break missingId;
      }

      id = R.id.go_continue_fee_iv;
      ImageView goContinueFeeIv = rootView.findViewById(id);
      if (goContinueFeeIv == null) {
        break missingId;
      }

      id = R.id.tv_hour_decade;
      TextView tvHourDecade = rootView.findViewById(id);
      if (tvHourDecade == null) {
        break missingId;
      }

      id = R.id.tv_hour_unit;
      TextView tvHourUnit = rootView.findViewById(id);
      if (tvHourUnit == null) {
        break missingId;
      }

      id = R.id.tv_min_decade;
      TextView tvMinDecade = rootView.findViewById(id);
      if (tvMinDecade == null) {
        break missingId;
      }

      id = R.id.tv_min_unit;
      TextView tvMinUnit = rootView.findViewById(id);
      if (tvMinUnit == null) {
        break missingId;
      }

      id = R.id.tv_remainder_date;
      TextView tvRemainderDate = rootView.findViewById(id);
      if (tvRemainderDate == null) {
        break missingId;
      }

      id = R.id.tv_remainder_date_desc;
      TextView tvRemainderDateDesc = rootView.findViewById(id);
      if (tvRemainderDateDesc == null) {
        break missingId;
      }

      id = R.id.tv_second_decade;
      TextView tvSecondDecade = rootView.findViewById(id);
      if (tvSecondDecade == null) {
        break missingId;
      }

      id = R.id.tv_second_unit;
      TextView tvSecondUnit = rootView.findViewById(id);
      if (tvSecondUnit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new CloudMirrorTimeLayoutBinding((RelativeLayout) rootView, countDateLl, countTimeLl,
          freeTgTv, goBuyIv, goContinueFeeIv, tvHourDecade, tvHourUnit, tvMinDecade, tvMinUnit,
          tvRemainderDate, tvRemainderDateDesc, tvSecondDecade, tvSecondUnit);
    }
    // getResourceName gives the full name, of the form package:id/count_time_ll. This replaces the
    // raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so callers see a missing view as the null it would have been.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
