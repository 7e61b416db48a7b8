/*
 * Inflates or wraps the meeting_time_layout layout: a RelativeLayout root with fifteen required
 * children, five ImageViews, two LinearLayouts and eight TextViews, each stored in a public final
 * field. bind runs the fifteen lookups in a fixed order, stops at the first null and throws with
 * that ID's resource name; only a full match reaches the constructor. Both inflate overloads end
 * in bind, so every instance, however obtained, has all fields non-null, and they never change
 * afterwards.
 */
package com.hpplay.common.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class MeetingTimeLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view to add to a window or container, since every field below
   * points into its subtree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Typed as LinearLayout, so the view under count_date_ll must be a LinearLayout or a subclass.
   * Any other type fails with ClassCastException inside bind, not with the missing-ID message.
   */
  @NonNull
  public final LinearLayout countDateLl;

  @NonNull
  public final LinearLayout countTimeLl;

  @NonNull
  public final ImageView goBuyIv;

  @NonNull
  public final ImageView goContinueFeeIv;

  @NonNull
  public final ImageView tasteTagIv;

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

  @NonNull
  public final ImageView vipTagIv;

  private MeetingTimeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull LinearLayout countDateLl, @NonNull LinearLayout countTimeLl,
      @NonNull ImageView goBuyIv, @NonNull ImageView goContinueFeeIv,
      @NonNull ImageView tasteTagIv, @NonNull TextView tvHourDecade, @NonNull TextView tvHourUnit,
      @NonNull TextView tvMinDecade, @NonNull TextView tvMinUnit,
      @NonNull TextView tvRemainderDate, @NonNull TextView tvRemainderDateDesc,
      @NonNull TextView tvSecondDecade, @NonNull TextView tvSecondUnit,
      @NonNull ImageView vipTagIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.countDateLl = countDateLl;
    this.countTimeLl = countTimeLl;
    this.goBuyIv = goBuyIv;
    this.goContinueFeeIv = goContinueFeeIv;
    this.tasteTagIv = tasteTagIv;
    this.tvHourDecade = tvHourDecade;
    this.tvHourUnit = tvHourUnit;
    this.tvMinDecade = tvMinDecade;
    this.tvMinUnit = tvMinUnit;
    this.tvRemainderDate = tvRemainderDate;
    this.tvRemainderDateDesc = tvRemainderDateDesc;
    this.tvSecondDecade = tvSecondDecade;
    this.tvSecondUnit = tvSecondUnit;
    this.vipTagIv = vipTagIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters at this point; attaching
    // waits for the next step.
    View root = inflater.inflate(R.layout.meeting_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTimeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in ID order from close_iv through vip_tag_iv, and id is overwritten before each
    // one, so a break leaves id on the missing view. Example: if tv_min_unit is absent, nine
    // lookups succeed and the tenth returns null. The exception names tv_min_unit even if
    // vip_tag_iv is missing too.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.count_date_ll;
      LinearLayout countDateLl = ViewBindings.findChildViewById(rootView, id);
      if (countDateLl == null) {
        break missingId;
      }

      id = R.id.count_time_ll;
      LinearLayout countTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (countTimeLl == null) {
        break missingId;
      }

      id = R.id.go_buy_iv;
      ImageView goBuyIv = ViewBindings.findChildViewById(rootView, id);
      if (goBuyIv == null) {
        break missingId;
      }

      id = R.id.go_continue_fee_iv;
      ImageView goContinueFeeIv = ViewBindings.findChildViewById(rootView, id);
      if (goContinueFeeIv == null) {
        break missingId;
      }

      id = R.id.taste_tag_iv;
      ImageView tasteTagIv = ViewBindings.findChildViewById(rootView, id);
      if (tasteTagIv == null) {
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

      id = R.id.vip_tag_iv;
      ImageView vipTagIv = ViewBindings.findChildViewById(rootView, id);
      if (vipTagIv == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The root cast comes last, so a
      // root that is not a RelativeLayout, with all IDs present, throws ClassCastException here.
      return new MeetingTimeLayoutBinding((RelativeLayout) rootView, closeIv, countDateLl,
          countTimeLl, goBuyIv, goContinueFeeIv, tasteTagIv, tvHourDecade, tvHourUnit, tvMinDecade,
          tvMinUnit, tvRemainderDate, tvRemainderDateDesc, tvSecondDecade, tvSecondUnit, vipTagIv);
    }
    // Uses the root's Resources, so the message shows the full package:type/entry name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
