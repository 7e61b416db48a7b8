/*
 * Wraps an inflated push_auto_play_setting_layout and exposes its root LinearLayout, three
 * children found by id, and one field that refers to the root itself. inflate passes the new root
 * to bind. bind builds the object only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class PushAutoPlaySettingLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlayByAuto;

  @NonNull
  public final LinearLayout llPlayByManual;

  /**
   * Unlike the other fields, this one is not found by id: bind assigns the root view to it, so it
   * and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout llPlayModePop;

  @NonNull
  public final LinearLayout llPlaySetting;

  private PushAutoPlaySettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlayByAuto, @NonNull LinearLayout llPlayByManual,
      @NonNull LinearLayout llPlayModePop, @NonNull LinearLayout llPlaySetting) {
    this.rootView = rootView;
    this.llPlayByAuto = llPlayByAuto;
    this.llPlayByManual = llPlayByManual;
    this.llPlayModePop = llPlayModePop;
    this.llPlaySetting = llPlaySetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushAutoPlaySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushAutoPlaySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the addView below, so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.push_auto_play_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushAutoPlaySettingLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id.
    missingId: {
      id = R.id.llPlayByAuto;
      LinearLayout llPlayByAuto = ViewBindings.findChildViewById(rootView, id);
      if (llPlayByAuto == null) {
        break missingId;
      }

      id = R.id.llPlayByManual;
      LinearLayout llPlayByManual = ViewBindings.findChildViewById(rootView, id);
      if (llPlayByManual == null) {
        break missingId;
      }

      // There is no lookup and no null check here because the root itself serves as this view, so
      // it cannot be missing; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llPlayModePop = (LinearLayout) rootView;

      id = R.id.llPlaySetting;
      LinearLayout llPlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySetting == null) {
        break missingId;
      }

      return new PushAutoPlaySettingLayoutBinding((LinearLayout) rootView, llPlayByAuto,
          llPlayByManual, llPlayModePop, llPlaySetting);
    }
    // id is the last id assigned before the break. For example, it is R.id.llPlaySetting when only
    // that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
