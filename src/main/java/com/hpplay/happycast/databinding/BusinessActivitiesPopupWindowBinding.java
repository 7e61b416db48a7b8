/*
 * Exposes four views of the business_activities_popup_window layout under shorter field names.
 * banner, closeIv, dot and mainFl map to the ids that carry the business_activities_popup_window_
 * prefix. Both inflate overloads delegate to bind, which resolves the ids in order, casts the root
 * to RelativeLayout, and throws a NullPointerException naming the first id not found.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.banner.BannerLayout;

public final class BusinessActivitiesPopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a BannerLayout, a type from elsewhere in the program; bind fails with ClassCastException
   * if the view under this id is another class.
   */
  @NonNull
  public final BannerLayout banner;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout dot;

  /**
   * A descendant found by id, a different object from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout mainFl;

  /**
   * Parameter names follow the layout ids while fields use short names, so each assignment below
   * maps an id-based name to its field.
   */
  private BusinessActivitiesPopupWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerLayout businessActivitiesPopupWindowBanner,
      @NonNull ImageView businessActivitiesPopupWindowCloseIv,
      @NonNull LinearLayout businessActivitiesPopupWindowDot,
      @NonNull RelativeLayout businessActivitiesPopupWindowMainFl) {
    this.rootView = rootView;
    this.banner = businessActivitiesPopupWindowBanner;
    this.closeIv = businessActivitiesPopupWindowCloseIv;
    this.dot = businessActivitiesPopupWindowDot;
    this.mainFl = businessActivitiesPopupWindowMainFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessActivitiesPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessActivitiesPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to derive the root's layout params. The root is attached
    // afterwards by addView if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.business_activities_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessActivitiesPopupWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in the order banner, close_iv, dot, main_fl. If only the banner is absent,
    // no further lookups run and the message names business_activities_popup_window_banner.
    missingId: {
      id = R.id.business_activities_popup_window_banner;
      BannerLayout businessActivitiesPopupWindowBanner = ViewBindings.findChildViewById(rootView, id);
      if (businessActivitiesPopupWindowBanner == null) {
        break missingId;
      }

      id = R.id.business_activities_popup_window_close_iv;
      ImageView businessActivitiesPopupWindowCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (businessActivitiesPopupWindowCloseIv == null) {
        break missingId;
      }

      id = R.id.business_activities_popup_window_dot;
      LinearLayout businessActivitiesPopupWindowDot = ViewBindings.findChildViewById(rootView, id);
      if (businessActivitiesPopupWindowDot == null) {
        break missingId;
      }

      id = R.id.business_activities_popup_window_main_fl;
      RelativeLayout businessActivitiesPopupWindowMainFl = ViewBindings.findChildViewById(rootView, id);
      if (businessActivitiesPopupWindowMainFl == null) {
        break missingId;
      }

      return new BusinessActivitiesPopupWindowBinding((RelativeLayout) rootView,
          businessActivitiesPopupWindowBanner, businessActivitiesPopupWindowCloseIv,
          businessActivitiesPopupWindowDot, businessActivitiesPopupWindowMainFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
