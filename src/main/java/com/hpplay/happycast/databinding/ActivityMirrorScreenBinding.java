/*
 * Binds the views of the activity_mirror_screen layout to typed final fields, so callers reach
 * each child without looking it up again. A caller either inflates the layout through one of the
 * two inflate methods, both of which end in bind, or passes an already inflated root straight to
 * bind. bind resolves every child by its resource ID in a fixed order. If all are present, it
 * builds the holder through the private constructor; otherwise it throws and names the first ID it
 * could not find. The root must be a ConstraintLayout, and that one object is exposed both through
 * getRoot and as the clRoot field.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.banner.BannerLayout;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding keeps pointing at the same views for its whole life. It holds the views
 * themselves, so it does not outlive the view tree it was built from.
 */
public final class ActivityMirrorScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the exact view passed to bind, cast to ConstraintLayout, so it is
   * the same object as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIb;

  /**
   * A custom view type from the app's own view package. It is found and null-checked like every
   * platform widget here.
   */
  @NonNull
  public final BannerLayout bannerBottom;

  @NonNull
  public final LinearLayout castPauseBtn;

  @NonNull
  public final LinearLayout castResumeBtn;

  @NonNull
  public final LinearLayout castScreenIngLl;

  @NonNull
  public final LinearLayout castStopBtn;

  @NonNull
  public final CheckBox cbFloatWindow;

  @NonNull
  public final CheckBox cbNotification;

  /**
   * Not found by ID. bind fills it with the root view itself, so it and rootView are always one
   * object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A ConstraintLayout Group, which is not drawn itself; it applies visibility and elevation to
   * the views it references. It must be a descendant of the root, like every other field, or bind
   * fails.
   */
  @NonNull
  public final Group groupFloatWindow;

  /**
   * A second Group, separate from groupFloatWindow. Toggling one has no effect on the views tied
   * only to the other.
   */
  @NonNull
  public final Group groupFloatWindowTips;

  @NonNull
  public final ImageView ivCloudMirror;

  @NonNull
  public final ImageView ivFloatWindowTips;

  @NonNull
  public final ImageView ivTipsClose;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final ImageView ivVideoRecord;

  @NonNull
  public final LinearLayout llMirrorTime;

  @NonNull
  public final LinearLayout llResolutionAndMode;

  /**
   * Held as a FrameLayout, so its children are not exposed as fields; callers that need them must
   * look them up under this view.
   */
  @NonNull
  public final FrameLayout mirrorCountDownLayout;

  @NonNull
  public final RelativeLayout rlFloatWindow;

  @NonNull
  public final RelativeLayout rlModeInfo;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final RelativeLayout rlResolutionInfo;

  @NonNull
  public final RelativeLayout rlSwitchMode;

  @NonNull
  public final RelativeLayout rlSwitchResolution;

  @NonNull
  public final RelativeLayout rlVideoRecord;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvFloatWindow;

  @NonNull
  public final TextView tvFloatWindowInfo;

  @NonNull
  public final TextView tvMirror;

  @NonNull
  public final TextView tvMirrorTip;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvModeInfo;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvNotificationInfo;

  @NonNull
  public final TextView tvPauseRecord;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResolutionInfo;

  @NonNull
  public final TextView tvScreenOn;

  @NonNull
  public final TextView tvStartRecord;

  @NonNull
  public final TextView tvStopRecord;

  @NonNull
  public final TextView tvVideoRecord;

  @NonNull
  public final TextView tvVideoRecordInfo;

  /**
   * Stores each reference exactly as given, with no checks, because bind has already rejected
   * nulls. Many parameters share a type (for example, fifteen TextViews), so a swapped argument in
   * bind's call would still compile and bind the wrong view. The argument order there must match
   * this list one for one.
   */
  private ActivityMirrorScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIb,
      @NonNull BannerLayout bannerBottom, @NonNull LinearLayout castPauseBtn,
      @NonNull LinearLayout castResumeBtn, @NonNull LinearLayout castScreenIngLl,
      @NonNull LinearLayout castStopBtn, @NonNull CheckBox cbFloatWindow,
      @NonNull CheckBox cbNotification, @NonNull ConstraintLayout clRoot,
      @NonNull Group groupFloatWindow, @NonNull Group groupFloatWindowTips,
      @NonNull ImageView ivCloudMirror, @NonNull ImageView ivFloatWindowTips,
      @NonNull ImageView ivTipsClose, @NonNull ImageView ivTopIcon,
      @NonNull ImageView ivVideoRecord, @NonNull LinearLayout llMirrorTime,
      @NonNull LinearLayout llResolutionAndMode, @NonNull FrameLayout mirrorCountDownLayout,
      @NonNull RelativeLayout rlFloatWindow, @NonNull RelativeLayout rlModeInfo,
      @NonNull RelativeLayout rlNotification, @NonNull RelativeLayout rlResolutionInfo,
      @NonNull RelativeLayout rlSwitchMode, @NonNull RelativeLayout rlSwitchResolution,
      @NonNull RelativeLayout rlVideoRecord, @NonNull FrameLayout titleBar,
      @NonNull TextView titleTv, @NonNull TextView tvFloatWindow, @NonNull TextView tvFloatWindowInfo,
      @NonNull TextView tvMirror, @NonNull TextView tvMirrorTip, @NonNull TextView tvMode,
      @NonNull TextView tvModeInfo, @NonNull TextView tvNotification,
      @NonNull TextView tvNotificationInfo, @NonNull TextView tvPauseRecord,
      @NonNull TextView tvResolution, @NonNull TextView tvResolutionInfo,
      @NonNull TextView tvScreenOn, @NonNull TextView tvStartRecord, @NonNull TextView tvStopRecord,
      @NonNull TextView tvVideoRecord, @NonNull TextView tvVideoRecordInfo) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.bannerBottom = bannerBottom;
    this.castPauseBtn = castPauseBtn;
    this.castResumeBtn = castResumeBtn;
    this.castScreenIngLl = castScreenIngLl;
    this.castStopBtn = castStopBtn;
    this.cbFloatWindow = cbFloatWindow;
    this.cbNotification = cbNotification;
    this.clRoot = clRoot;
    this.groupFloatWindow = groupFloatWindow;
    this.groupFloatWindowTips = groupFloatWindowTips;
    this.ivCloudMirror = ivCloudMirror;
    this.ivFloatWindowTips = ivFloatWindowTips;
    this.ivTipsClose = ivTipsClose;
    this.ivTopIcon = ivTopIcon;
    this.ivVideoRecord = ivVideoRecord;
    this.llMirrorTime = llMirrorTime;
    this.llResolutionAndMode = llResolutionAndMode;
    this.mirrorCountDownLayout = mirrorCountDownLayout;
    this.rlFloatWindow = rlFloatWindow;
    this.rlModeInfo = rlModeInfo;
    this.rlNotification = rlNotification;
    this.rlResolutionInfo = rlResolutionInfo;
    this.rlSwitchMode = rlSwitchMode;
    this.rlSwitchResolution = rlSwitchResolution;
    this.rlVideoRecord = rlVideoRecord;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.tvFloatWindow = tvFloatWindow;
    this.tvFloatWindowInfo = tvFloatWindowInfo;
    this.tvMirror = tvMirror;
    this.tvMirrorTip = tvMirrorTip;
    this.tvMode = tvMode;
    this.tvModeInfo = tvModeInfo;
    this.tvNotification = tvNotification;
    this.tvNotificationInfo = tvNotificationInfo;
    this.tvPauseRecord = tvPauseRecord;
    this.tvResolution = tvResolution;
    this.tvResolutionInfo = tvResolutionInfo;
    this.tvScreenOn = tvScreenOn;
    this.tvStartRecord = tvStartRecord;
    this.tvStopRecord = tvStopRecord;
    this.tvVideoRecord = tvVideoRecord;
    this.tvVideoRecordInfo = tvVideoRecordInfo;
  }

  /**
   * Satisfies ViewBinding by returning the top-level view. This is the view to attach to a window
   * or parent when the binding was made without attachToParent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then has no parent to build
   * LayoutParams from, so the layout_* attributes on the layout's root are not applied until the
   * view is added somewhere.
   */
  @NonNull
  public static ActivityMirrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMirrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, the inflater would
    // return the parent rather than the layout's root, and bind needs the root. Passing parent
    // still lets the inflater build the root's LayoutParams from it.
    View root = inflater.inflate(R.layout.activity_mirror_screen, parent, false);
    // attachToParent set to true needs a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      // Adds the root as the parent's last child, with the LayoutParams the inflater produced.
      parent.addView(root);
    }
    // Runs after any attach, so if a required child is missing, the root is already in the parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view but expects the root of this layout. The root must be a ConstraintLayout, and
   * each ID below must resolve to a view of the field's type, or this method throws.
   */
  @NonNull
  public static ActivityMirrorScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, skipping the
    // return, while id still holds the ID that failed. For example, if back_ib is found but
    // banner_bottom is not, id equals R.id.banner_bottom at the break, and the message names that
    // resource. Later IDs are never checked.
    missingId: {
      id = R.id.back_ib;
      // findChildViewById returns null when no view with this ID sits under rootView, and that is
      // the only case the null check catches. The result is assigned to an ImageView, so a view of
      // another type under this ID throws ClassCastException here instead of reaching the
      // missing-ID path.
      ImageView backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.banner_bottom;
      BannerLayout bannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottom == null) {
        break missingId;
      }

      id = R.id.cast_pause_btn;
      LinearLayout castPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (castPauseBtn == null) {
        break missingId;
      }

      id = R.id.cast_resume_btn;
      LinearLayout castResumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (castResumeBtn == null) {
        break missingId;
      }

      id = R.id.cast_screen_ing_ll;
      LinearLayout castScreenIngLl = ViewBindings.findChildViewById(rootView, id);
      if (castScreenIngLl == null) {
        break missingId;
      }

      id = R.id.cast_stop_btn;
      LinearLayout castStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (castStopBtn == null) {
        break missingId;
      }

      id = R.id.cbFloatWindow;
      CheckBox cbFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (cbFloatWindow == null) {
        break missingId;
      }

      id = R.id.cbNotification;
      CheckBox cbNotification = ViewBindings.findChildViewById(rootView, id);
      if (cbNotification == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the root is not a ConstraintLayout, ClassCastException
      // is thrown here, after the first eight lookups have passed and before the rest are tried.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.groupFloatWindow;
      // A Group is a View subclass, so it is found and null-checked exactly like the widgets
      // around it.
      Group groupFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (groupFloatWindow == null) {
        break missingId;
      }

      id = R.id.groupFloatWindowTips;
      Group groupFloatWindowTips = ViewBindings.findChildViewById(rootView, id);
      if (groupFloatWindowTips == null) {
        break missingId;
      }

      id = R.id.ivCloudMirror;
      ImageView ivCloudMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudMirror == null) {
        break missingId;
      }

      id = R.id.ivFloatWindowTips;
      ImageView ivFloatWindowTips = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatWindowTips == null) {
        break missingId;
      }

      id = R.id.ivTipsClose;
      ImageView ivTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsClose == null) {
        break missingId;
      }

      id = R.id.ivTopIcon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoRecord;
      ImageView ivVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecord == null) {
        break missingId;
      }

      id = R.id.llMirrorTime;
      LinearLayout llMirrorTime = ViewBindings.findChildViewById(rootView, id);
      if (llMirrorTime == null) {
        break missingId;
      }

      id = R.id.llResolutionAndMode;
      LinearLayout llResolutionAndMode = ViewBindings.findChildViewById(rootView, id);
      if (llResolutionAndMode == null) {
        break missingId;
      }

      // The inferred type is FrameLayout, so a view of another type with this ID fails the cast
      // rather than the null check.
      id = R.id.mirrorCountDownLayout;
      FrameLayout mirrorCountDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorCountDownLayout == null) {
        break missingId;
      }

      id = R.id.rlFloatWindow;
      RelativeLayout rlFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (rlFloatWindow == null) {
        break missingId;
      }

      id = R.id.rlModeInfo;
      RelativeLayout rlModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlModeInfo == null) {
        break missingId;
      }

      id = R.id.rlNotification;
      RelativeLayout rlNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.rlResolutionInfo;
      RelativeLayout rlResolutionInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlResolutionInfo == null) {
        break missingId;
      }

      id = R.id.rlSwitchMode;
      RelativeLayout rlSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchMode == null) {
        break missingId;
      }

      id = R.id.rlSwitchResolution;
      RelativeLayout rlSwitchResolution = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchResolution == null) {
        break missingId;
      }

      id = R.id.rlVideoRecord;
      RelativeLayout rlVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoRecord == null) {
        break missingId;
      }

      // Uses a snake_case ID, unlike most IDs here; the field name comes from the ID, so renaming
      // it in the layout changes both this constant and the field.
      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvFloatWindow;
      TextView tvFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatWindow == null) {
        break missingId;
      }

      id = R.id.tvFloatWindowInfo;
      TextView tvFloatWindowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatWindowInfo == null) {
        break missingId;
      }

      id = R.id.tvMirror;
      TextView tvMirror = ViewBindings.findChildViewById(rootView, id);
      if (tvMirror == null) {
        break missingId;
      }

      id = R.id.tvMirrorTip;
      TextView tvMirrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMirrorTip == null) {
        break missingId;
      }

      id = R.id.tvMode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvModeInfo;
      TextView tvModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvModeInfo == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvNotificationInfo;
      TextView tvNotificationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationInfo == null) {
        break missingId;
      }

      id = R.id.tvPauseRecord;
      TextView tvPauseRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseRecord == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvResolutionInfo;
      TextView tvResolutionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionInfo == null) {
        break missingId;
      }

      id = R.id.tvScreenOn;
      TextView tvScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOn == null) {
        break missingId;
      }

      id = R.id.tvStartRecord;
      TextView tvStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecord == null) {
        break missingId;
      }

      id = R.id.tvStopRecord;
      TextView tvStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvStopRecord == null) {
        break missingId;
      }

      id = R.id.tvVideoRecord;
      TextView tvVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRecord == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required ID was found with a
      // matching type.
      id = R.id.tvVideoRecordInfo;
      TextView tvVideoRecordInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRecordInfo == null) {
        break missingId;
      }

      // Casts rootView again for the root field; the same object is also passed as clRoot. The
      // argument order must track the constructor's parameter list exactly.
      return new ActivityMirrorScreenBinding((ConstraintLayout) rootView, backIb, bannerBottom,
          castPauseBtn, castResumeBtn, castScreenIngLl, castStopBtn, cbFloatWindow, cbNotification,
          clRoot, groupFloatWindow, groupFloatWindowTips, ivCloudMirror, ivFloatWindowTips,
          ivTipsClose, ivTopIcon, ivVideoRecord, llMirrorTime, llResolutionAndMode,
          mirrorCountDownLayout, rlFloatWindow, rlModeInfo, rlNotification, rlResolutionInfo,
          rlSwitchMode, rlSwitchResolution, rlVideoRecord, titleBar, titleTv, tvFloatWindow,
          tvFloatWindowInfo, tvMirror, tvMirrorTip, tvMode, tvModeInfo, tvNotification,
          tvNotificationInfo, tvPauseRecord, tvResolution, tvResolutionInfo, tvScreenOn,
          tvStartRecord, tvStopRecord, tvVideoRecord, tvVideoRecordInfo);
    }
    // Reached only through a break, so id is the first ID that came back null. getResourceName
    // gives the fully qualified form, such as com.hpplay.happycast:id/tvMode, which makes the
    // failing entry clear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails the whole bind with no partial binding returned. A caller catching this gets no access
    // to the views that were already found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
