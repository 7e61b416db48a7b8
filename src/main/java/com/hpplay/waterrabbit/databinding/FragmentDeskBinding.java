/*
 * Holds a typed reference to each required view of the fragment_desk layout, so callers can reach
 * the views without repeated ID lookups. An instance comes from inflate, which creates the layout
 * and hands its root to bind, or from calling bind directly on a view tree that already exists.
 * bind looks up every required child by ID and wraps the tool_view subtree in its own
 * DeskFragmentToolLayoutBinding. Only after all of that succeeds does it call the private
 * constructor, so every public field is non-null once an instance exists. The first missing child
 * stops the process with a NullPointerException naming its resource, and no partial binding is
 * ever returned.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.DrawableCenterTextView;
import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.ChatMsgView;
import com.hpplay.waterrabbit.view.CloudInputView;
import com.hpplay.waterrabbit.view.LimitTimeView;
import com.hpplay.waterrabbit.view.desk.CloudDeskGraffitiView;
import com.hpplay.waterrabbit.view.desk.CloudDeskLandPlayControlView;
import com.hpplay.waterrabbit.view.desk.CloudDeskPortGraffitiView;
import com.hpplay.waterrabbit.view.desk.CloudDeskTabContentView;

/**
 * All fields are final and the constructor is private, so the only way to get an instance is
 * through bind, and the set of views it refers to cannot change afterwards.
 */
public final class FragmentDeskBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the supplied root to that class; getRoot hands out
   * this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView becomeHostTv;

  @NonNull
  public final LimitTimeView castCountTime;

  @NonNull
  public final ImageView cloudDeskGuideIv;

  @NonNull
  public final ImageView cloudDeskGuideIvReopen;

  @NonNull
  public final RelativeLayout cloudDeskView;

  @NonNull
  public final CloudInputView cloudInputView;

  @NonNull
  public final TextView controlUserNameSufTv;

  @NonNull
  public final TextView controlUserNameTv;

  @NonNull
  public final RelativeLayout deskArea;

  @NonNull
  public final RelativeLayout deskContainer;

  @NonNull
  public final Button deskJoinBtn;

  @NonNull
  public final LinearLayout deskJoinStateContainer;

  @NonNull
  public final LinearLayout deskJoinStateContentLl;

  @NonNull
  public final ImageView deskJoinStateIv;

  @NonNull
  public final TextView deskJoinStateTv;

  @NonNull
  public final TextView deskJoinStateTvEnd;

  @NonNull
  public final CloudDeskLandPlayControlView deskLandPlayControl;

  @NonNull
  public final CloudDeskTabContentView deskTabContentLayout;

  @NonNull
  public final CloudDeskGraffitiView graffitiLayout;

  @NonNull
  public final RelativeLayout hostRl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClosePermissionTips;

  @NonNull
  public final ImageView ivLandHost;

  @NonNull
  public final ImageView ivLandscape;

  @NonNull
  public final ImageView ivTuya;

  @NonNull
  public final ImageView landScreenIvBack;

  @NonNull
  public final TextView landScreenMeetingCodeTv;

  @NonNull
  public final DrawableCenterTextView landScreenMeetingTimeTv;

  @NonNull
  public final RelativeLayout landScreenTitleBar;

  @NonNull
  public final LinearLayout llFloatPermissionTips;

  @NonNull
  public final TextView meetingLeaveBtn;

  @NonNull
  public final FrameLayout meetingLl;

  @NonNull
  public final ChatMsgView meetingMsgView;

  @NonNull
  public final DrawableCenterTextView meetingTimeTv;

  @NonNull
  public final FrameLayout playControlParent;

  @NonNull
  public final CloudDeskPortGraffitiView portGraffitiView;

  @NonNull
  public final TextView roomNameTv;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view: bind finds the
   * tool_view child and passes it to DeskFragmentToolLayoutBinding.bind, so that subtree's own
   * children are reached through this object.
   */
  @NonNull
  public final DeskFragmentToolLayoutBinding toolView;

  @NonNull
  public final TextView tvFloatPermissionSetting;

  /**
   * Declared as plain View, like viewTransparent below, so callers get only View methods from it
   * unless they cast.
   */
  @NonNull
  public final View vPortGraffitiToolsTop;

  @NonNull
  public final View viewTransparent;

  private FragmentDeskBinding(@NonNull FrameLayout rootView, @NonNull TextView becomeHostTv,
      @NonNull LimitTimeView castCountTime, @NonNull ImageView cloudDeskGuideIv,
      @NonNull ImageView cloudDeskGuideIvReopen, @NonNull RelativeLayout cloudDeskView,
      @NonNull CloudInputView cloudInputView, @NonNull TextView controlUserNameSufTv,
      @NonNull TextView controlUserNameTv, @NonNull RelativeLayout deskArea,
      @NonNull RelativeLayout deskContainer, @NonNull Button deskJoinBtn,
      @NonNull LinearLayout deskJoinStateContainer, @NonNull LinearLayout deskJoinStateContentLl,
      @NonNull ImageView deskJoinStateIv, @NonNull TextView deskJoinStateTv,
      @NonNull TextView deskJoinStateTvEnd,
      @NonNull CloudDeskLandPlayControlView deskLandPlayControl,
      @NonNull CloudDeskTabContentView deskTabContentLayout,
      @NonNull CloudDeskGraffitiView graffitiLayout, @NonNull RelativeLayout hostRl,
      @NonNull ImageView ivBack, @NonNull ImageView ivClosePermissionTips,
      @NonNull ImageView ivLandHost, @NonNull ImageView ivLandscape, @NonNull ImageView ivTuya,
      @NonNull ImageView landScreenIvBack, @NonNull TextView landScreenMeetingCodeTv,
      @NonNull DrawableCenterTextView landScreenMeetingTimeTv,
      @NonNull RelativeLayout landScreenTitleBar, @NonNull LinearLayout llFloatPermissionTips,
      @NonNull TextView meetingLeaveBtn, @NonNull FrameLayout meetingLl,
      @NonNull ChatMsgView meetingMsgView, @NonNull DrawableCenterTextView meetingTimeTv,
      @NonNull FrameLayout playControlParent,
      @NonNull CloudDeskPortGraffitiView portGraffitiView, @NonNull TextView roomNameTv,
      @NonNull FrameLayout titleBar, @NonNull DeskFragmentToolLayoutBinding toolView,
      @NonNull TextView tvFloatPermissionSetting, @NonNull View vPortGraffitiToolsTop,
      @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.becomeHostTv = becomeHostTv;
    this.castCountTime = castCountTime;
    this.cloudDeskGuideIv = cloudDeskGuideIv;
    this.cloudDeskGuideIvReopen = cloudDeskGuideIvReopen;
    this.cloudDeskView = cloudDeskView;
    this.cloudInputView = cloudInputView;
    this.controlUserNameSufTv = controlUserNameSufTv;
    this.controlUserNameTv = controlUserNameTv;
    this.deskArea = deskArea;
    this.deskContainer = deskContainer;
    this.deskJoinBtn = deskJoinBtn;
    this.deskJoinStateContainer = deskJoinStateContainer;
    this.deskJoinStateContentLl = deskJoinStateContentLl;
    this.deskJoinStateIv = deskJoinStateIv;
    this.deskJoinStateTv = deskJoinStateTv;
    this.deskJoinStateTvEnd = deskJoinStateTvEnd;
    this.deskLandPlayControl = deskLandPlayControl;
    this.deskTabContentLayout = deskTabContentLayout;
    this.graffitiLayout = graffitiLayout;
    this.hostRl = hostRl;
    this.ivBack = ivBack;
    this.ivClosePermissionTips = ivClosePermissionTips;
    this.ivLandHost = ivLandHost;
    this.ivLandscape = ivLandscape;
    this.ivTuya = ivTuya;
    this.landScreenIvBack = landScreenIvBack;
    this.landScreenMeetingCodeTv = landScreenMeetingCodeTv;
    this.landScreenMeetingTimeTv = landScreenMeetingTimeTv;
    this.landScreenTitleBar = landScreenTitleBar;
    this.llFloatPermissionTips = llFloatPermissionTips;
    this.meetingLeaveBtn = meetingLeaveBtn;
    this.meetingLl = meetingLl;
    this.meetingMsgView = meetingMsgView;
    this.meetingTimeTv = meetingTimeTv;
    this.playControlParent = playControlParent;
    this.portGraffitiView = portGraffitiView;
    this.roomNameTv = roomNameTv;
    this.titleBar = titleBar;
    this.toolView = toolView;
    this.tvFloatPermissionSetting = tvFloatPermissionSetting;
    this.vPortGraffitiToolsTop = vPortGraffitiToolsTop;
    this.viewTransparent = viewTransparent;
  }

  /**
   * Returns the root given to bind, narrowed to FrameLayout so callers need no cast, while still
   * satisfying the View-returning method of ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root cannot be resolved against a
    // container, and nothing is attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used to build layout params for the root even if attachToParent
   * is false. Passing attachToParent as true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because in that case it would return the parent
    // instead of the new root; attaching is done as a separate step so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_desk, parent, false);
    // If attachToParent is true and bind then throws because of a missing ID, the view has already
    // been added to parent by this point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required IDs, not only one made by inflate; the root
   * itself must be a FrameLayout, or the cast in the final constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentDeskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks out of this labeled block to the single error path after it. The
    // only normal exit is the return at its end, so reaching the code past the block always means
    // a lookup failed.
    missingId: {
      // id is overwritten before each lookup, so when a break fires it still holds the ID that was
      // just searched for.
      id = R.id.become_host_tv;
      // findChildViewById searches the descendants of rootView and returns its result with an
      // inferred type. A view that has the right ID but a different class therefore throws
      // ClassCastException at this assignment instead of being reported as missing.
      TextView becomeHostTv = ViewBindings.findChildViewById(rootView, id);
      if (becomeHostTv == null) {
        break missingId;
      }

      // For example, if become_host_tv is present but cast_count_time is not, the break below
      // leaves id equal to R.id.cast_count_time, and the thrown message ends with a name such as
      // <package>:id/cast_count_time; views later in the order are never checked.
      id = R.id.cast_count_time;
      LimitTimeView castCountTime = ViewBindings.findChildViewById(rootView, id);
      if (castCountTime == null) {
        break missingId;
      }

      id = R.id.cloudDeskGuideIv;
      ImageView cloudDeskGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudDeskGuideIv == null) {
        break missingId;
      }

      id = R.id.cloudDeskGuideIvReopen;
      ImageView cloudDeskGuideIvReopen = ViewBindings.findChildViewById(rootView, id);
      if (cloudDeskGuideIvReopen == null) {
        break missingId;
      }

      id = R.id.cloud_desk_view;
      RelativeLayout cloudDeskView = ViewBindings.findChildViewById(rootView, id);
      if (cloudDeskView == null) {
        break missingId;
      }

      id = R.id.cloudInputView;
      CloudInputView cloudInputView = ViewBindings.findChildViewById(rootView, id);
      if (cloudInputView == null) {
        break missingId;
      }

      id = R.id.control_user_name_suf_tv;
      TextView controlUserNameSufTv = ViewBindings.findChildViewById(rootView, id);
      if (controlUserNameSufTv == null) {
        break missingId;
      }

      id = R.id.control_user_name_tv;
      TextView controlUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (controlUserNameTv == null) {
        break missingId;
      }

      id = R.id.desk_area;
      RelativeLayout deskArea = ViewBindings.findChildViewById(rootView, id);
      if (deskArea == null) {
        break missingId;
      }

      id = R.id.desk_container;
      RelativeLayout deskContainer = ViewBindings.findChildViewById(rootView, id);
      if (deskContainer == null) {
        break missingId;
      }

      id = R.id.desk_join_btn;
      Button deskJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (deskJoinBtn == null) {
        break missingId;
      }

      id = R.id.desk_join_state_container;
      LinearLayout deskJoinStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (deskJoinStateContainer == null) {
        break missingId;
      }

      id = R.id.desk_join_state_content_ll;
      LinearLayout deskJoinStateContentLl = ViewBindings.findChildViewById(rootView, id);
      if (deskJoinStateContentLl == null) {
        break missingId;
      }

      id = R.id.desk_join_state_iv;
      ImageView deskJoinStateIv = ViewBindings.findChildViewById(rootView, id);
      if (deskJoinStateIv == null) {
        break missingId;
      }

      id = R.id.desk_join_state_tv;
      TextView deskJoinStateTv = ViewBindings.findChildViewById(rootView, id);
      if (deskJoinStateTv == null) {
        break missingId;
      }

      id = R.id.desk_join_state_tv_end;
      TextView deskJoinStateTvEnd = ViewBindings.findChildViewById(rootView, id);
      if (deskJoinStateTvEnd == null) {
        break missingId;
      }

      id = R.id.deskLandPlayControl;
      CloudDeskLandPlayControlView deskLandPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (deskLandPlayControl == null) {
        break missingId;
      }

      id = R.id.deskTabContentLayout;
      CloudDeskTabContentView deskTabContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (deskTabContentLayout == null) {
        break missingId;
      }

      id = R.id.graffiti_layout;
      CloudDeskGraffitiView graffitiLayout = ViewBindings.findChildViewById(rootView, id);
      if (graffitiLayout == null) {
        break missingId;
      }

      id = R.id.host_rl;
      RelativeLayout hostRl = ViewBindings.findChildViewById(rootView, id);
      if (hostRl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClosePermissionTips;
      ImageView ivClosePermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePermissionTips == null) {
        break missingId;
      }

      id = R.id.ivLandHost;
      ImageView ivLandHost = ViewBindings.findChildViewById(rootView, id);
      if (ivLandHost == null) {
        break missingId;
      }

      id = R.id.ivLandscape;
      ImageView ivLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivLandscape == null) {
        break missingId;
      }

      id = R.id.ivTuya;
      ImageView ivTuya = ViewBindings.findChildViewById(rootView, id);
      if (ivTuya == null) {
        break missingId;
      }

      id = R.id.land_screen_iv_back;
      ImageView landScreenIvBack = ViewBindings.findChildViewById(rootView, id);
      if (landScreenIvBack == null) {
        break missingId;
      }

      id = R.id.land_screen_meeting_code_tv;
      TextView landScreenMeetingCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (landScreenMeetingCodeTv == null) {
        break missingId;
      }

      id = R.id.land_screen_meeting_time_tv;
      DrawableCenterTextView landScreenMeetingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (landScreenMeetingTimeTv == null) {
        break missingId;
      }

      id = R.id.land_screen_title_bar;
      RelativeLayout landScreenTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (landScreenTitleBar == null) {
        break missingId;
      }

      id = R.id.llFloatPermissionTips;
      LinearLayout llFloatPermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (llFloatPermissionTips == null) {
        break missingId;
      }

      id = R.id.meeting_leave_btn;
      TextView meetingLeaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (meetingLeaveBtn == null) {
        break missingId;
      }

      id = R.id.meeting_ll;
      FrameLayout meetingLl = ViewBindings.findChildViewById(rootView, id);
      if (meetingLl == null) {
        break missingId;
      }

      id = R.id.meeting_msg_view;
      ChatMsgView meetingMsgView = ViewBindings.findChildViewById(rootView, id);
      if (meetingMsgView == null) {
        break missingId;
      }

      id = R.id.meeting_time_tv;
      DrawableCenterTextView meetingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingTimeTv == null) {
        break missingId;
      }

      id = R.id.playControlParent;
      FrameLayout playControlParent = ViewBindings.findChildViewById(rootView, id);
      if (playControlParent == null) {
        break missingId;
      }

      id = R.id.portGraffitiView;
      CloudDeskPortGraffitiView portGraffitiView = ViewBindings.findChildViewById(rootView, id);
      if (portGraffitiView == null) {
        break missingId;
      }

      id = R.id.room_name_tv;
      TextView roomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tool_view;
      // Looked up as a plain View because it is handed whole to the nested binding below rather
      // than stored directly.
      View toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }
      // The nested bind runs before tvFloatPermissionSetting and the later IDs are looked up, so
      // anything it throws surfaces first and those later views are not checked.
      DeskFragmentToolLayoutBinding binding_toolView = DeskFragmentToolLayoutBinding.bind(toolView);

      id = R.id.tvFloatPermissionSetting;
      TextView tvFloatPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatPermissionSetting == null) {
        break missingId;
      }

      id = R.id.vPortGraffitiToolsTop;
      View vPortGraffitiToolsTop = ViewBindings.findChildViewById(rootView, id);
      if (vPortGraffitiToolsTop == null) {
        break missingId;
      }

      id = R.id.view_transparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, and the constructor receives
      // the nested binding for tool_view, not the raw view that was found.
      return new FragmentDeskBinding((FrameLayout) rootView, becomeHostTv, castCountTime,
          cloudDeskGuideIv, cloudDeskGuideIvReopen, cloudDeskView, cloudInputView,
          controlUserNameSufTv, controlUserNameTv, deskArea, deskContainer, deskJoinBtn,
          deskJoinStateContainer, deskJoinStateContentLl, deskJoinStateIv, deskJoinStateTv,
          deskJoinStateTvEnd, deskLandPlayControl, deskTabContentLayout, graffitiLayout, hostRl,
          ivBack, ivClosePermissionTips, ivLandHost, ivLandscape, ivTuya, landScreenIvBack,
          landScreenMeetingCodeTv, landScreenMeetingTimeTv, landScreenTitleBar, llFloatPermissionTips,
          meetingLeaveBtn, meetingLl, meetingMsgView, meetingTimeTv, playControlParent,
          portGraffitiView, roomNameTv, titleBar, binding_toolView, tvFloatPermissionSetting,
          vPortGraffitiToolsTop, viewTransparent);
    }
    // getResourceName turns the integer ID into its package:type/name form; it throws
    // Resources.NotFoundException if the ID has no name in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name so the absent view can be located in the layout; no
    // binding object is produced in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
