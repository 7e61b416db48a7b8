/*
 * Holds typed references to the views of the fragment_cast_space layout, whose root must be a
 * FrameLayout. Callers either use one of the inflate methods, which inflate the layout and pass
 * its root to bind, or call bind directly on a root that is already inflated. bind looks up each
 * required id in turn under that root, and the private constructor stores the results in final
 * public fields that are never reassigned. The tool_view child is wrapped in its own
 * DiscussToolLayoutBinding rather than stored as a view. If any id is absent, bind throws a
 * NullPointerException naming the first missing resource instead of returning a partial binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hpplay.view.widget.DrawableCenterTextView;
import com.hpplay.view.widget.SlideRecyclerView3;
import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.LimitTimeView;
import com.hpplay.waterrabbit.view.desk.CloudDeskView;

/**
 * Implements ViewBinding, so getRoot is the only interface method; every other member is a field
 * or a static factory, and instances exist only through bind.
 */
public final class FragmentCastSpaceBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to FrameLayout, so
   * binding a root of another view type fails with a ClassCastException before this field is ever
   * set.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every view field, this is non-null after construction, because bind returns only after
   * each lookup has found its view.
   */
  @NonNull
  public final LimitTimeView castCountTime;

  @NonNull
  public final ImageView castFileDefaultIv;

  @NonNull
  public final LinearLayout castFileLl;

  @NonNull
  public final RelativeLayout deskArea;

  @NonNull
  public final TextView deskCastContentCountTv;

  @NonNull
  public final RelativeLayout deskContainer;

  @NonNull
  public final LinearLayout deskFileContainer;

  /**
   * Held as SlideRecyclerView3, so the view under desk_file_rv must have that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SlideRecyclerView3 deskFileRv;

  @NonNull
  public final RelativeLayout deskFileTipRl;

  @NonNull
  public final Button deskJoinBtn;

  @NonNull
  public final LinearLayout deskJoinStateContainer;

  @NonNull
  public final ImageView deskJoinStateIv;

  @NonNull
  public final TextView deskJoinStateTv;

  @NonNull
  public final TextView deskMineFileTv;

  @NonNull
  public final CloudDeskView deskView;

  @NonNull
  public final ImageView emptyContentIv;

  @NonNull
  public final LinearLayout emptyDeskFileView;

  @NonNull
  public final ImageView fullScreenIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView landScreenChangeUi;

  @NonNull
  public final ImageView landScreenCommit;

  @NonNull
  public final LinearLayout landScreenIvBack;

  @NonNull
  public final DrawableCenterTextView landScreenMeetingTimeTv;

  @NonNull
  public final TextView landScreenRoomNameTv;

  @NonNull
  public final RelativeLayout landScreenTitleBar;

  /**
   * Declared as TextView, so the view under meeting_leave_btn must be a TextView or a subclass; a
   * Button also qualifies, since Button extends TextView.
   */
  @NonNull
  public final TextView meetingLeaveBtn;

  /**
   * Typed as FrameLayout, the same class as the root; findViewById also checks the root itself, so
   * this is a distinct view only if the root does not carry meeting_ll.
   */
  @NonNull
  public final FrameLayout meetingLl;

  @NonNull
  public final LinearLayout meetingMsgRl;

  @NonNull
  public final DrawableCenterTextView meetingTimeTv;

  @NonNull
  public final ImageView micTipIv;

  @NonNull
  public final ImageView mirrorIv;

  @NonNull
  public final LinearLayout mirrorOperateView;

  @NonNull
  public final RelativeLayout mirrorPauseBtn;

  @NonNull
  public final ImageView mirrorPauseIv;

  @NonNull
  public final RelativeLayout mirrorStopBtn;

  @NonNull
  public final ImageView mirrorStopIv;

  @NonNull
  public final TextView mirrorTipTv;

  @NonNull
  public final TextView mirrorTv;

  @NonNull
  public final LinearLayout operatorLl;

  @NonNull
  public final TextView phoneFileTv;

  @NonNull
  public final TextView photoTv;

  @NonNull
  public final TextView roomNameTv;

  @NonNull
  public final ImageView safeIv;

  @NonNull
  public final TextView safeTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout startMirrorRl;

  @NonNull
  public final TextView startMirrorTv;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Unlike the other fields, this is a nested binding, not a view: bind finds tool_view as a plain
   * View and hands it to DiscussToolLayoutBinding.bind, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final DiscussToolLayoutBinding toolView;

  @NonNull
  public final ImageView userIconIv;

  @NonNull
  public final TextView userTipTv;

  /**
   * Typed as plain View, so any view class under view_transparent satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View viewTransparent;

  /**
   * Typed as TextView, so the view under web_link_rl must be a TextView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final TextView webLinkRl;

  @NonNull
  public final TextView webTv;

  @NonNull
  public final TextView wxFileTv;

  /**
   * Private, so every instance comes from bind, which has already proven each argument non-null.
   * Arguments are positional and many share a type, such as the many TextView and ImageView
   * parameters, so reordering parameters here without reordering the call in bind would still
   * compile but wire views to the wrong fields.
   */
  private FragmentCastSpaceBinding(@NonNull FrameLayout rootView, @NonNull LimitTimeView castCountTime,
      @NonNull ImageView castFileDefaultIv, @NonNull LinearLayout castFileLl,
      @NonNull RelativeLayout deskArea, @NonNull TextView deskCastContentCountTv,
      @NonNull RelativeLayout deskContainer, @NonNull LinearLayout deskFileContainer,
      @NonNull SlideRecyclerView3 deskFileRv, @NonNull RelativeLayout deskFileTipRl,
      @NonNull Button deskJoinBtn, @NonNull LinearLayout deskJoinStateContainer,
      @NonNull ImageView deskJoinStateIv, @NonNull TextView deskJoinStateTv,
      @NonNull TextView deskMineFileTv, @NonNull CloudDeskView deskView,
      @NonNull ImageView emptyContentIv, @NonNull LinearLayout emptyDeskFileView,
      @NonNull ImageView fullScreenIv, @NonNull ImageView ivBack,
      @NonNull ImageView landScreenChangeUi, @NonNull ImageView landScreenCommit,
      @NonNull LinearLayout landScreenIvBack,
      @NonNull DrawableCenterTextView landScreenMeetingTimeTv,
      @NonNull TextView landScreenRoomNameTv, @NonNull RelativeLayout landScreenTitleBar,
      @NonNull TextView meetingLeaveBtn, @NonNull FrameLayout meetingLl,
      @NonNull LinearLayout meetingMsgRl, @NonNull DrawableCenterTextView meetingTimeTv,
      @NonNull ImageView micTipIv, @NonNull ImageView mirrorIv, @NonNull LinearLayout mirrorOperateView,
      @NonNull RelativeLayout mirrorPauseBtn, @NonNull ImageView mirrorPauseIv,
      @NonNull RelativeLayout mirrorStopBtn, @NonNull ImageView mirrorStopIv,
      @NonNull TextView mirrorTipTv, @NonNull TextView mirrorTv, @NonNull LinearLayout operatorLl,
      @NonNull TextView phoneFileTv, @NonNull TextView photoTv, @NonNull TextView roomNameTv,
      @NonNull ImageView safeIv, @NonNull TextView safeTv, @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout startMirrorRl, @NonNull TextView startMirrorTv,
      @NonNull LinearLayout titleBar, @NonNull DiscussToolLayoutBinding toolView,
      @NonNull ImageView userIconIv, @NonNull TextView userTipTv, @NonNull View viewTransparent,
      @NonNull TextView webLinkRl, @NonNull TextView webTv, @NonNull TextView wxFileTv) {
    // Field stores follow parameter order; nothing here checks or copies the views, so the binding
    // refers to the same objects that live in the hierarchy under rootView.
    this.rootView = rootView;
    this.castCountTime = castCountTime;
    this.castFileDefaultIv = castFileDefaultIv;
    this.castFileLl = castFileLl;
    this.deskArea = deskArea;
    this.deskCastContentCountTv = deskCastContentCountTv;
    this.deskContainer = deskContainer;
    this.deskFileContainer = deskFileContainer;
    this.deskFileRv = deskFileRv;
    this.deskFileTipRl = deskFileTipRl;
    this.deskJoinBtn = deskJoinBtn;
    this.deskJoinStateContainer = deskJoinStateContainer;
    this.deskJoinStateIv = deskJoinStateIv;
    this.deskJoinStateTv = deskJoinStateTv;
    this.deskMineFileTv = deskMineFileTv;
    this.deskView = deskView;
    this.emptyContentIv = emptyContentIv;
    this.emptyDeskFileView = emptyDeskFileView;
    this.fullScreenIv = fullScreenIv;
    this.ivBack = ivBack;
    this.landScreenChangeUi = landScreenChangeUi;
    this.landScreenCommit = landScreenCommit;
    this.landScreenIvBack = landScreenIvBack;
    this.landScreenMeetingTimeTv = landScreenMeetingTimeTv;
    this.landScreenRoomNameTv = landScreenRoomNameTv;
    this.landScreenTitleBar = landScreenTitleBar;
    this.meetingLeaveBtn = meetingLeaveBtn;
    this.meetingLl = meetingLl;
    this.meetingMsgRl = meetingMsgRl;
    this.meetingTimeTv = meetingTimeTv;
    this.micTipIv = micTipIv;
    this.mirrorIv = mirrorIv;
    this.mirrorOperateView = mirrorOperateView;
    this.mirrorPauseBtn = mirrorPauseBtn;
    this.mirrorPauseIv = mirrorPauseIv;
    this.mirrorStopBtn = mirrorStopBtn;
    this.mirrorStopIv = mirrorStopIv;
    this.mirrorTipTv = mirrorTipTv;
    this.mirrorTv = mirrorTv;
    this.operatorLl = operatorLl;
    this.phoneFileTv = phoneFileTv;
    this.photoTv = photoTv;
    this.roomNameTv = roomNameTv;
    this.safeIv = safeIv;
    this.safeTv = safeTv;
    this.scrollView = scrollView;
    this.startMirrorRl = startMirrorRl;
    this.startMirrorTv = startMirrorTv;
    this.titleBar = titleBar;
    this.toolView = toolView;
    this.userIconIv = userIconIv;
    this.userTipTv = userTipTv;
    this.viewTransparent = viewTransparent;
    this.webLinkRl = webLinkRl;
    this.webTv = webTv;
    this.wxFileTv = wxFileTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root view passed to bind, which is the inflated layout root, not the parent it
    // may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentCastSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params generated from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. With false,
    // LayoutInflater returns the layout's own root and, when parent is non-null, gives it layout
    // params generated from parent; with true it would return the parent, which bind could not use
    // as the FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_cast_space, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null, otherwise addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as any view supplied from outside, so a
    // layout missing an id fails here too.
    return bind(root);
  }

  /**
   * Accepts any root view; nothing ties it to fragment_cast_space beyond the id lookups below and
   * the final FrameLayout cast.
   */
  @NonNull
  public static FragmentCastSpaceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message below reads.
    int id;
    // Labeled block used as a structured jump: each failed lookup breaks out to the throw after
    // the block, and the only normal exit is the return at its end.
    missingId: {
      // findViewById searches rootView and its descendants and returns the first match; its
      // generic result is cast to the local's type, so a view with the right id but an
      // incompatible class throws ClassCastException rather than reaching the missing-id path.
      id = R.id.cast_count_time;
      LimitTimeView castCountTime = rootView.findViewById(id);
      // Lookups run in the same order as the fields, so when several ids are missing only the
      // first one in this order is reported: if cast_file_ll and desk_view were both absent, the
      // message names cast_file_ll.
      if (castCountTime == null) {
        break missingId;
      }

      id = R.id.cast_file_default_iv;
      ImageView castFileDefaultIv = rootView.findViewById(id);
      if (castFileDefaultIv == null) {
        break missingId;
      }

      id = R.id.cast_file_ll;
      LinearLayout castFileLl = rootView.findViewById(id);
      if (castFileLl == null) {
        break missingId;
      }

      id = R.id.desk_area;
      RelativeLayout deskArea = rootView.findViewById(id);
      if (deskArea == null) {
        break missingId;
      }

      id = R.id.desk_cast_content_count_tv;
      TextView deskCastContentCountTv = rootView.findViewById(id);
      if (deskCastContentCountTv == null) {
        break missingId;
      }

      id = R.id.desk_container;
      RelativeLayout deskContainer = rootView.findViewById(id);
      if (deskContainer == null) {
        break missingId;
      }

      id = R.id.desk_file_container;
      LinearLayout deskFileContainer = rootView.findViewById(id);
      if (deskFileContainer == null) {
        break missingId;
      }

      id = R.id.desk_file_rv;
      SlideRecyclerView3 deskFileRv = rootView.findViewById(id);
      if (deskFileRv == null) {
        break missingId;
      }

      id = R.id.desk_file_tip_rl;
      RelativeLayout deskFileTipRl = rootView.findViewById(id);
      if (deskFileTipRl == null) {
        break missingId;
      }

      id = R.id.desk_join_btn;
      Button deskJoinBtn = rootView.findViewById(id);
      if (deskJoinBtn == null) {
        break missingId;
      }

      id = R.id.desk_join_state_container;
      LinearLayout deskJoinStateContainer = rootView.findViewById(id);
      if (deskJoinStateContainer == null) {
        break missingId;
      }

      id = R.id.desk_join_state_iv;
      ImageView deskJoinStateIv = rootView.findViewById(id);
      if (deskJoinStateIv == null) {
        break missingId;
      }

      id = R.id.desk_join_state_tv;
      TextView deskJoinStateTv = rootView.findViewById(id);
      if (deskJoinStateTv == null) {
        break missingId;
      }

      id = R.id.desk_mine_file_tv;
      TextView deskMineFileTv = rootView.findViewById(id);
      if (deskMineFileTv == null) {
        break missingId;
      }

      // Worked case: if only desk_view is absent, the fourteen lookups before it succeed, this one
      // returns null, id still holds R.id.desk_view, and the thrown message names that resource.
      id = R.id.desk_view;
      CloudDeskView deskView = rootView.findViewById(id);
      if (deskView == null) {
        break missingId;
      }

      id = R.id.empty_content_iv;
      ImageView emptyContentIv = rootView.findViewById(id);
      if (emptyContentIv == null) {
        break missingId;
      }

      id = R.id.empty_desk_file_view;
      LinearLayout emptyDeskFileView = rootView.findViewById(id);
      if (emptyDeskFileView == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      ImageView fullScreenIv = rootView.findViewById(id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.land_screen_change_ui;
      ImageView landScreenChangeUi = rootView.findViewById(id);
      if (landScreenChangeUi == null) {
        break missingId;
      }

      id = R.id.land_screen_commit;
      ImageView landScreenCommit = rootView.findViewById(id);
      if (landScreenCommit == null) {
        break missingId;
      }

      id = R.id.land_screen_iv_back;
      LinearLayout landScreenIvBack = rootView.findViewById(id);
      if (landScreenIvBack == null) {
        break missingId;
      }

      id = R.id.land_screen_meeting_time_tv;
      // Both this view and the one under meeting_time_tv must be DrawableCenterTextView or a
      // subclass in the layout.
      DrawableCenterTextView landScreenMeetingTimeTv = rootView.findViewById(id);
      if (landScreenMeetingTimeTv == null) {
        break missingId;
      }

      id = R.id.land_screen_room_name_tv;
      TextView landScreenRoomNameTv = rootView.findViewById(id);
      if (landScreenRoomNameTv == null) {
        break missingId;
      }

      id = R.id.land_screen_title_bar;
      RelativeLayout landScreenTitleBar = rootView.findViewById(id);
      if (landScreenTitleBar == null) {
        break missingId;
      }

      id = R.id.meeting_leave_btn;
      TextView meetingLeaveBtn = rootView.findViewById(id);
      if (meetingLeaveBtn == null) {
        break missingId;
      }

      id = R.id.meeting_ll;
      FrameLayout meetingLl = rootView.findViewById(id);
      if (meetingLl == null) {
        break missingId;
      }

      id = R.id.meeting_msg_rl;
      LinearLayout meetingMsgRl = rootView.findViewById(id);
      if (meetingMsgRl == null) {
        break missingId;
      }

      id = R.id.meeting_time_tv;
      DrawableCenterTextView meetingTimeTv = rootView.findViewById(id);
      if (meetingTimeTv == null) {
        break missingId;
      }

      id = R.id.mic_tip_iv;
      ImageView micTipIv = rootView.findViewById(id);
      if (micTipIv == null) {
        break missingId;
      }

      id = R.id.mirror_iv;
      ImageView mirrorIv = rootView.findViewById(id);
      if (mirrorIv == null) {
        break missingId;
      }

      id = R.id.mirror_operate_view;
      LinearLayout mirrorOperateView = rootView.findViewById(id);
      if (mirrorOperateView == null) {
        break missingId;
      }

      id = R.id.mirror_pause_btn;
      RelativeLayout mirrorPauseBtn = rootView.findViewById(id);
      if (mirrorPauseBtn == null) {
        break missingId;
      }

      id = R.id.mirror_pause_iv;
      ImageView mirrorPauseIv = rootView.findViewById(id);
      if (mirrorPauseIv == null) {
        break missingId;
      }

      id = R.id.mirror_stop_btn;
      RelativeLayout mirrorStopBtn = rootView.findViewById(id);
      if (mirrorStopBtn == null) {
        break missingId;
      }

      id = R.id.mirror_stop_iv;
      ImageView mirrorStopIv = rootView.findViewById(id);
      if (mirrorStopIv == null) {
        break missingId;
      }

      id = R.id.mirror_tip_tv;
      TextView mirrorTipTv = rootView.findViewById(id);
      if (mirrorTipTv == null) {
        break missingId;
      }

      id = R.id.mirror_tv;
      TextView mirrorTv = rootView.findViewById(id);
      if (mirrorTv == null) {
        break missingId;
      }

      id = R.id.operator_ll;
      LinearLayout operatorLl = rootView.findViewById(id);
      if (operatorLl == null) {
        break missingId;
      }

      id = R.id.phone_file_tv;
      TextView phoneFileTv = rootView.findViewById(id);
      if (phoneFileTv == null) {
        break missingId;
      }

      id = R.id.photo_tv;
      TextView photoTv = rootView.findViewById(id);
      if (photoTv == null) {
        break missingId;
      }

      id = R.id.room_name_tv;
      TextView roomNameTv = rootView.findViewById(id);
      if (roomNameTv == null) {
        break missingId;
      }

      id = R.id.safe_iv;
      ImageView safeIv = rootView.findViewById(id);
      if (safeIv == null) {
        break missingId;
      }

      id = R.id.safe_tv;
      TextView safeTv = rootView.findViewById(id);
      if (safeTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_mirror_rl;
      RelativeLayout startMirrorRl = rootView.findViewById(id);
      if (startMirrorRl == null) {
        break missingId;
      }

      id = R.id.start_mirror_tv;
      TextView startMirrorTv = rootView.findViewById(id);
      if (startMirrorTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tool_view;
      // Fetched as a plain View because only its presence is checked here; what lies inside it is
      // left to DiscussToolLayoutBinding.bind.
      View toolView = rootView.findViewById(id);
      if (toolView == null) {
        break missingId;
      }
      // The nested binding is built as soon as tool_view is found, before the remaining lookups;
      // if a later id is missing, this object is dropped when the throw occurs.
      DiscussToolLayoutBinding binding_toolView = DiscussToolLayoutBinding.bind(toolView);

      id = R.id.user_icon_iv;
      ImageView userIconIv = rootView.findViewById(id);
      if (userIconIv == null) {
        break missingId;
      }

      id = R.id.user_tip_tv;
      TextView userTipTv = rootView.findViewById(id);
      if (userTipTv == null) {
        break missingId;
      }

      id = R.id.view_transparent;
      View viewTransparent = rootView.findViewById(id);
      if (viewTransparent == null) {
        break missingId;
      }

      id = R.id.web_link_rl;
      TextView webLinkRl = rootView.findViewById(id);
      if (webLinkRl == null) {
        break missingId;
      }

      id = R.id.web_tv;
      TextView webTv = rootView.findViewById(id);
      if (webTv == null) {
        break missingId;
      }

      id = R.id.wx_file_tv;
      // Last lookup; reaching the return below means all 55 lookups have succeeded.
      TextView wxFileTv = rootView.findViewById(id);
      if (wxFileTv == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every lookup passes, so a wrong root type surfaces
      // here as ClassCastException, not as a missing-id error; argument order mirrors the
      // constructor parameters one for one.
      return new FragmentCastSpaceBinding((FrameLayout) rootView, castCountTime, castFileDefaultIv,
          castFileLl, deskArea, deskCastContentCountTv, deskContainer, deskFileContainer,
          deskFileRv, deskFileTipRl, deskJoinBtn, deskJoinStateContainer, deskJoinStateIv,
          deskJoinStateTv, deskMineFileTv, deskView, emptyContentIv, emptyDeskFileView,
          fullScreenIv, ivBack, landScreenChangeUi, landScreenCommit, landScreenIvBack,
          landScreenMeetingTimeTv, landScreenRoomNameTv, landScreenTitleBar, meetingLeaveBtn,
          meetingLl, meetingMsgRl, meetingTimeTv, micTipIv, mirrorIv, mirrorOperateView,
          mirrorPauseBtn, mirrorPauseIv, mirrorStopBtn, mirrorStopIv, mirrorTipTv, mirrorTv,
          operatorLl, phoneFileTv, photoTv, roomNameTv, safeIv, safeTv, scrollView, startMirrorRl,
          startMirrorTv, titleBar, binding_toolView, userIconIv, userTipTv, viewTransparent,
          webLinkRl, webTv, wxFileTv);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName turns the
    // integer id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
