/*
 * Binds the views of the mirror settings layout to typed final fields, so callers reach each view
 * without a repeated lookup. The inflate methods build the view tree from
 * R.layout.activity_mirror_setting and pass its root to bind. bind looks up every required child
 * by ID in a fixed order and hands all of them to the private constructor. At the first lookup
 * that returns null, bind stops and throws a NullPointerException naming that ID's resource name,
 * so a returned binding never holds a null view. The root must be a LinearLayout because bind
 * casts it to one.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.CustomScrollView;

/**
 * Immutable holder whose public fields are assigned once in the constructor; getRoot returns the
 * root view that bind received.
 */
public final class ActivityMirrorSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot, unlike the child views, which are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout batterySettingLayout;

  /**
   * Bound from R.id.cb_30_fps; the 60 fps box comes from R.id.cb_60_fps, and the matching rows are
   * the separate fields fps30Layout and fps60Layout.
   */
  @NonNull
  public final CheckBox fps30CheckBox;

  @NonNull
  public final CheckBox fps60CheckBox;

  @NonNull
  public final CheckBox adjustCheckBox;

  @NonNull
  public final CheckBox batteryCheckBox;

  @NonNull
  public final CheckBox bitrateCheckBox;

  @NonNull
  public final CheckBox floatViewCheckBox;

  @NonNull
  public final CheckBox fullScreenCheckBox;

  @NonNull
  public final CheckBox h265CheckBox;

  @NonNull
  public final CheckBox micCheckBox;

  @NonNull
  public final CheckBox qualityAutoCheckBox;

  /**
   * Bound from R.id.cb_quality_hight, so renaming that ID in the layout needs the same change in
   * bind.
   */
  @NonNull
  public final CheckBox qualityHighCheckBox;

  @NonNull
  public final CheckBox qualityLowCheckBox;

  @NonNull
  public final CheckBox qualityMiddleCheckBox;

  @NonNull
  public final CheckBox setCaptureCheckBox;

  @NonNull
  public final CheckBox wifiP2pCheckBox;

  @NonNull
  public final RelativeLayout fps30Layout;

  @NonNull
  public final RelativeLayout fps60Layout;

  @NonNull
  public final LinearLayout h265Layout;

  @NonNull
  public final CheckBox lagStrategyCheckBox;

  @NonNull
  public final TextView lagStrategyHintText;

  @NonNull
  public final CheckBox landscape169CheckBox;

  /**
   * Bound from R.id.ll_mirror_fps; field names and layout IDs differ in word order here and
   * elsewhere, so bind is the place to check which ID feeds which field.
   */
  @NonNull
  public final LinearLayout mirrorFpsLayout;

  @NonNull
  public final RelativeLayout mirrorRotationLayout;

  @NonNull
  public final TextView mirrorRotationText;

  @NonNull
  public final CheckBox portrait169CheckBox;

  @NonNull
  public final RelativeLayout qualityAutoLayout;

  @NonNull
  public final RelativeLayout qualityHighLayout;

  @NonNull
  public final RelativeLayout qualityLowLayout;

  @NonNull
  public final RelativeLayout qualityMiddleLayout;

  @NonNull
  public final CheckBox quicheCheckBox;

  /**
   * Declared as the app's CustomScrollView, so the layout must put that class, or a subclass, at
   * R.id.scroll_view; otherwise the assignment in bind fails with a ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final LinearLayout setCaptureLayout;

  /**
   * Bound from R.id.title_bar.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final LinearLayout wifiP2pLayout;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   * Many parameters share a type, so swapping two CheckBox arguments in the call in bind would
   * still compile but would bind the wrong views; the call order must match this list.
   */
  private ActivityMirrorSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backIb, @NonNull LinearLayout batterySettingLl,
      @NonNull CheckBox cb30Fps, @NonNull CheckBox cb60Fps, @NonNull CheckBox cbAdjust,
      @NonNull CheckBox cbBattery, @NonNull CheckBox cbBitrate, @NonNull CheckBox cbFloatView,
      @NonNull CheckBox cbFullScreen, @NonNull CheckBox cbH265, @NonNull CheckBox cbMic,
      @NonNull CheckBox cbQualityAuto, @NonNull CheckBox cbQualityHight,
      @NonNull CheckBox cbQualityLow, @NonNull CheckBox cbQualityMiddle,
      @NonNull CheckBox cbSetCapture, @NonNull CheckBox cbWifiP2p, @NonNull RelativeLayout fps30Rl,
      @NonNull RelativeLayout fps60Rl, @NonNull LinearLayout h265Ll,
      @NonNull CheckBox lagStrategyCb, @NonNull TextView lagStrategyHintTv,
      @NonNull CheckBox landscape169, @NonNull LinearLayout llMirrorFps,
      @NonNull RelativeLayout mirrorRotationRl, @NonNull TextView mirrorRotationTv,
      @NonNull CheckBox portrait169, @NonNull RelativeLayout qualityAutoRl,
      @NonNull RelativeLayout qualityHighRl, @NonNull RelativeLayout qualityLowRl,
      @NonNull RelativeLayout qualityMiddleRl, @NonNull CheckBox quicheCb,
      @NonNull CustomScrollView scrollView, @NonNull LinearLayout setCaptureLl,
      @NonNull RelativeLayout titleBar, @NonNull LinearLayout wifiP2pLl) {
    this.rootView = rootView;
    this.backButton = backIb;
    this.batterySettingLayout = batterySettingLl;
    this.fps30CheckBox = cb30Fps;
    this.fps60CheckBox = cb60Fps;
    this.adjustCheckBox = cbAdjust;
    this.batteryCheckBox = cbBattery;
    this.bitrateCheckBox = cbBitrate;
    this.floatViewCheckBox = cbFloatView;
    this.fullScreenCheckBox = cbFullScreen;
    this.h265CheckBox = cbH265;
    this.micCheckBox = cbMic;
    this.qualityAutoCheckBox = cbQualityAuto;
    this.qualityHighCheckBox = cbQualityHight;
    this.qualityLowCheckBox = cbQualityLow;
    this.qualityMiddleCheckBox = cbQualityMiddle;
    this.setCaptureCheckBox = cbSetCapture;
    this.wifiP2pCheckBox = cbWifiP2p;
    this.fps30Layout = fps30Rl;
    this.fps60Layout = fps60Rl;
    this.h265Layout = h265Ll;
    this.lagStrategyCheckBox = lagStrategyCb;
    this.lagStrategyHintText = lagStrategyHintTv;
    this.landscape169CheckBox = landscape169;
    this.mirrorFpsLayout = llMirrorFps;
    this.mirrorRotationLayout = mirrorRotationRl;
    this.mirrorRotationText = mirrorRotationTv;
    this.portrait169CheckBox = portrait169;
    this.qualityAutoLayout = qualityAutoRl;
    this.qualityHighLayout = qualityHighRl;
    this.qualityLowLayout = qualityLowRl;
    this.qualityMiddleLayout = qualityMiddleRl;
    this.quicheCheckBox = quicheCb;
    this.scrollView = scrollView;
    this.setCaptureLayout = setCaptureLl;
    this.titleBarLayout = titleBar;
    this.wifiP2pLayout = wifiP2pLl;
  }

  /**
   * Returns the same LinearLayout that bind cast and stored; it is also the first argument bind
   * passed to the constructor.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, the inflater does not resolve
   * the root element's layout_ attributes into LayoutParams.
   */
  @NonNull
  public static ActivityMirrorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; if attachToParent is true and parent is
   * null, addView is called on null and throws a NullPointerException.
   */
  @NonNull
  public static ActivityMirrorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout's own root rather than the
    // parent. Passing parent still lets the inflater build the root's LayoutParams, and the code
    // then attaches the root itself when asked.
    View root = inflater.inflate(R.layout.activity_mirror_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then runs on the fresh root, so a layout file missing any required ID fails here with
    // the missing-view exception.
    return bind(root);
  }

  /**
   * Works with any root view whose tree holds every required ID, including one inflated elsewhere.
   * If several views are missing, only the first in lookup order is reported.
   */
  @NonNull
  public static ActivityMirrorSettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the code after the labelled block knows which lookup
    // failed.
    int id;
    // Every null check breaks out of this block to the throw below; when all lookups succeed, the
    // block ends in a return, so the throw runs only after a break.
    missingId: {
      id = R.id.back_ib;
      // findChildViewById searches the descendants of rootView. For example, if back_ib is absent,
      // the block is left with id still set to R.id.back_ib, and the exception names that
      // resource.
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.battery_setting_ll;
      LinearLayout batterySettingLl = ViewBindings.findChildViewById(rootView, id);
      if (batterySettingLl == null) {
        break missingId;
      }

      id = R.id.cb_30_fps;
      CheckBox cb30Fps = ViewBindings.findChildViewById(rootView, id);
      if (cb30Fps == null) {
        break missingId;
      }

      id = R.id.cb_60_fps;
      CheckBox cb60Fps = ViewBindings.findChildViewById(rootView, id);
      if (cb60Fps == null) {
        break missingId;
      }

      id = R.id.cb_adjust;
      CheckBox cbAdjust = ViewBindings.findChildViewById(rootView, id);
      if (cbAdjust == null) {
        break missingId;
      }

      id = R.id.cb_battery;
      CheckBox cbBattery = ViewBindings.findChildViewById(rootView, id);
      if (cbBattery == null) {
        break missingId;
      }

      id = R.id.cb_bitrate;
      CheckBox cbBitrate = ViewBindings.findChildViewById(rootView, id);
      if (cbBitrate == null) {
        break missingId;
      }

      id = R.id.cb_float_view;
      CheckBox cbFloatView = ViewBindings.findChildViewById(rootView, id);
      if (cbFloatView == null) {
        break missingId;
      }

      id = R.id.cb_full_screen;
      CheckBox cbFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (cbFullScreen == null) {
        break missingId;
      }

      id = R.id.cb_h265;
      CheckBox cbH265 = ViewBindings.findChildViewById(rootView, id);
      if (cbH265 == null) {
        break missingId;
      }

      id = R.id.cb_mic;
      CheckBox cbMic = ViewBindings.findChildViewById(rootView, id);
      if (cbMic == null) {
        break missingId;
      }

      id = R.id.cb_quality_auto;
      CheckBox cbQualityAuto = ViewBindings.findChildViewById(rootView, id);
      if (cbQualityAuto == null) {
        break missingId;
      }

      // The ID name here differs from the field qualityHighCheckBox it feeds; the layout and this
      // lookup must use the same name.
      id = R.id.cb_quality_hight;
      CheckBox cbQualityHight = ViewBindings.findChildViewById(rootView, id);
      if (cbQualityHight == null) {
        break missingId;
      }

      id = R.id.cb_quality_low;
      CheckBox cbQualityLow = ViewBindings.findChildViewById(rootView, id);
      if (cbQualityLow == null) {
        break missingId;
      }

      id = R.id.cb_quality_middle;
      CheckBox cbQualityMiddle = ViewBindings.findChildViewById(rootView, id);
      if (cbQualityMiddle == null) {
        break missingId;
      }

      id = R.id.cb_set_capture;
      CheckBox cbSetCapture = ViewBindings.findChildViewById(rootView, id);
      if (cbSetCapture == null) {
        break missingId;
      }

      id = R.id.cb_wifi_p2p;
      CheckBox cbWifiP2p = ViewBindings.findChildViewById(rootView, id);
      if (cbWifiP2p == null) {
        break missingId;
      }

      id = R.id.fps_30_rl;
      RelativeLayout fps30Rl = ViewBindings.findChildViewById(rootView, id);
      if (fps30Rl == null) {
        break missingId;
      }

      id = R.id.fps_60_rl;
      RelativeLayout fps60Rl = ViewBindings.findChildViewById(rootView, id);
      if (fps60Rl == null) {
        break missingId;
      }

      id = R.id.h265_ll;
      LinearLayout h265Ll = ViewBindings.findChildViewById(rootView, id);
      if (h265Ll == null) {
        break missingId;
      }

      id = R.id.lag_strategy_cb;
      CheckBox lagStrategyCb = ViewBindings.findChildViewById(rootView, id);
      if (lagStrategyCb == null) {
        break missingId;
      }

      id = R.id.lag_strategy_hint_tv;
      TextView lagStrategyHintTv = ViewBindings.findChildViewById(rootView, id);
      if (lagStrategyHintTv == null) {
        break missingId;
      }

      id = R.id.landscape_16_9;
      CheckBox landscape169 = ViewBindings.findChildViewById(rootView, id);
      if (landscape169 == null) {
        break missingId;
      }

      id = R.id.ll_mirror_fps;
      LinearLayout llMirrorFps = ViewBindings.findChildViewById(rootView, id);
      if (llMirrorFps == null) {
        break missingId;
      }

      id = R.id.mirror_rotation_rl;
      RelativeLayout mirrorRotationRl = ViewBindings.findChildViewById(rootView, id);
      if (mirrorRotationRl == null) {
        break missingId;
      }

      id = R.id.mirror_rotation_tv;
      TextView mirrorRotationTv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorRotationTv == null) {
        break missingId;
      }

      id = R.id.portrait_16_9;
      CheckBox portrait169 = ViewBindings.findChildViewById(rootView, id);
      if (portrait169 == null) {
        break missingId;
      }

      id = R.id.quality_auto_rl;
      RelativeLayout qualityAutoRl = ViewBindings.findChildViewById(rootView, id);
      if (qualityAutoRl == null) {
        break missingId;
      }

      id = R.id.quality_high_rl;
      RelativeLayout qualityHighRl = ViewBindings.findChildViewById(rootView, id);
      if (qualityHighRl == null) {
        break missingId;
      }

      id = R.id.quality_low_rl;
      RelativeLayout qualityLowRl = ViewBindings.findChildViewById(rootView, id);
      if (qualityLowRl == null) {
        break missingId;
      }

      id = R.id.quality_middle_rl;
      RelativeLayout qualityMiddleRl = ViewBindings.findChildViewById(rootView, id);
      if (qualityMiddleRl == null) {
        break missingId;
      }

      id = R.id.quiche_cb;
      CheckBox quicheCb = ViewBindings.findChildViewById(rootView, id);
      if (quicheCb == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The generic lookup result is cast to CustomScrollView on this assignment, so a view of
      // another class at this ID throws before the null check.
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.set_capture_ll;
      LinearLayout setCaptureLl = ViewBindings.findChildViewById(rootView, id);
      if (setCaptureLl == null) {
        break missingId;
      }

      // Feeds titleBarLayout; like every other lookup, a null result sends control straight to the
      // throw.
      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found.
      id = R.id.wifi_p2p_ll;
      LinearLayout wifiP2pLl = ViewBindings.findChildViewById(rootView, id);
      if (wifiP2pLl == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout, so a root of any other type throws a ClassCastException
      // even when every child was found. Arguments follow the constructor's parameter order.
      return new ActivityMirrorSettingBinding((LinearLayout) rootView, backIb, batterySettingLl,
          cb30Fps, cb60Fps, cbAdjust, cbBattery, cbBitrate, cbFloatView, cbFullScreen, cbH265,
          cbMic, cbQualityAuto, cbQualityHight, cbQualityLow, cbQualityMiddle, cbSetCapture,
          cbWifiP2p, fps30Rl, fps60Rl, h265Ll, lagStrategyCb, lagStrategyHintTv, landscape169,
          llMirrorFps, mirrorRotationRl, mirrorRotationTv, portrait169, qualityAutoRl,
          qualityHighRl, qualityLowRl, qualityMiddleRl, quicheCb, scrollView, setCaptureLl,
          titleBar, wifiP2pLl);
    }
    // Turns the failing int ID into its full resource name, made of the package, type and entry
    // name, for the message; getResourceName throws Resources.NotFoundException if the ID is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a binding with a null field, so code using the
    // fields can skip null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
