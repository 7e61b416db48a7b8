/*
 * Wraps an inflated space_time_layout, holding its RelativeLayout root, a FrameLayout, a
 * LinearLayout, an ImageView and three TextViews. Both inflate overloads pass the new root to
 * bind. bind resolves the six children by id in order and returns the binding only if each one is
 * found; otherwise a NullPointerException names the first missing id.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class SpaceTimeLayoutBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * Typed as FrameLayout, so the view with id auth_parent must be a FrameLayout or a subclass;
   * otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout authParent;

  @NonNull
  public final LinearLayout countTimeLl;

  @NonNull
  public final ImageView goBuyIv;

  /**
   * The three TextViews are separate fields; the binding itself writes no text to any of them.
   */
  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSecond;

  private SpaceTimeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout authParent, @NonNull LinearLayout countTimeLl,
      @NonNull ImageView goBuyIv, @NonNull TextView tvHour, @NonNull TextView tvMin,
      @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.authParent = authParent;
    this.countTimeLl = countTimeLl;
    this.goBuyIv = goBuyIv;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView afterwards, so bind
    // gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.space_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceTimeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in field order and stop at the first null. For example, if tvMin is missing,
    // tvHour was already found, the block exits with id equal to R.id.tvMin, and tvSecond is not
    // searched.
    missingId: {
      id = R.id.auth_parent;
      FrameLayout authParent = ViewBindings.findChildViewById(rootView, id);
      if (authParent == null) {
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

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws ClassCastException here.
      return new SpaceTimeLayoutBinding((RelativeLayout) rootView, authParent, countTimeLl,
          goBuyIv, tvHour, tvMin, tvSecond);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into the resource
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
