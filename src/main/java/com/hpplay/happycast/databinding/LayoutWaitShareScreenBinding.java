/*
 * Wraps one inflated copy of the layout_wait_share_screen layout and gives typed access to its
 * ConstraintLayout root and to each child view it identifies. Both inflate overloads build the
 * view tree and then pass its root to bind. Bind searches for every child once and passes them all
 * to the private constructor, which stores them in final fields, so later reads never search the
 * tree again. A binding holds no other state and stays tied to the one tree given to bind;
 * inflating again produces a new tree and needs a new binding.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.SlideRecyclerView3;
import com.hpplay.waterrabbit.view.LimitTimeView;

public final class LayoutWaitShareScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnPause;

  @NonNull
  public final LinearLayout btnResume;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout btnStop;

  /**
   * Declared with its custom view type so callers can use its own methods without a cast. Java
   * checks that type when bind assigns the lookup result, so a view of another class at
   * cast_count_time fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final LimitTimeView castCountTime;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivPauseIcon;

  @NonNull
  public final ImageView ivResumeIcon;

  @NonNull
  public final ImageView ivShareStatusDesc;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final LinearLayout llBottomControls;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llResolution;

  @NonNull
  public final LinearLayout llShareAudio;

  @NonNull
  public final LinearLayout llSpeaker;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout memberLl;

  @NonNull
  public final SlideRecyclerView3 rvAvatars;

  @NonNull
  public final TextView tvExpanded;

  @NonNull
  public final TextView tvPauseText;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResumeText;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance can be created only by bind after every lookup has succeeded; it
   * copies its arguments into fields and does no checks of its own.
   */
  private LayoutWaitShareScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnPause, @NonNull LinearLayout btnResume, @NonNull Button btnStart,
      @NonNull LinearLayout btnStop, @NonNull LimitTimeView castCountTime,
      @NonNull ImageView ivAudio, @NonNull ImageView ivBack, @NonNull ImageView ivMic,
      @NonNull ImageView ivPauseIcon, @NonNull ImageView ivResumeIcon,
      @NonNull ImageView ivShareStatusDesc, @NonNull ImageView ivSpeaker,
      @NonNull LinearLayout llBottomControls, @NonNull LinearLayout llMic,
      @NonNull LinearLayout llResolution, @NonNull LinearLayout llShareAudio,
      @NonNull LinearLayout llSpeaker, @NonNull LinearLayout llTitle, @NonNull LinearLayout memberLl,
      @NonNull SlideRecyclerView3 rvAvatars, @NonNull TextView tvExpanded,
      @NonNull TextView tvPauseText, @NonNull TextView tvQuit, @NonNull TextView tvResolution,
      @NonNull TextView tvResumeText, @NonNull TextView tvShareTitle, @NonNull TextView tvSpeaker,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.castCountTime = castCountTime;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivMic = ivMic;
    this.ivPauseIcon = ivPauseIcon;
    this.ivResumeIcon = ivResumeIcon;
    this.ivShareStatusDesc = ivShareStatusDesc;
    this.ivSpeaker = ivSpeaker;
    this.llBottomControls = llBottomControls;
    this.llMic = llMic;
    this.llResolution = llResolution;
    this.llShareAudio = llShareAudio;
    this.llSpeaker = llSpeaker;
    this.llTitle = llTitle;
    this.memberLl = memberLl;
    this.rvAvatars = rvAvatars;
    this.tvExpanded = tvExpanded;
    this.tvPauseText = tvPauseText;
    this.tvQuit = tvQuit;
    this.tvResolution = tvResolution;
    this.tvResumeText = tvResumeText;
    this.tvShareTitle = tvShareTitle;
    this.tvSpeaker = tvSpeaker;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type narrows ViewBinding's View to ConstraintLayout, so callers get the root's
    // layout methods without casting.
    return rootView;
  }

  @NonNull
  public static LayoutWaitShareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters for, so the root's own
    // layout attributes from the XML are not applied and the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWaitShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but attach is always false. This lets the inflater turn the root's
    // layout attributes into LayoutParams of the parent's type without adding the view; attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.layout_wait_share_screen, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then a null parent throws NullPointerException
      // here. Callers who want the view attached must therefore supply a parent.
      parent.addView(root);
    }
    // Bind runs after addView, so if a child is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutWaitShareScreenBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The variable id is overwritten before each lookup, so a break leaves the id that failed in
    // it, and the code after this block reads that value. Example: if btn_pause and btn_resume are
    // found but btn_start is not, id equals R.id.btn_start at the break, and the lookups for
    // btn_stop and later never run.
    missingId: {
      id = R.id.btn_pause;
      // The lookups run in the order written here, so when several views are missing, only the
      // earliest one in this sequence is named in the exception.
      LinearLayout btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      LinearLayout btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      LinearLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.cast_count_time;
      LimitTimeView castCountTime = ViewBindings.findChildViewById(rootView, id);
      if (castCountTime == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_pause_icon;
      ImageView ivPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseIcon == null) {
        break missingId;
      }

      id = R.id.iv_resume_icon;
      ImageView ivResumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResumeIcon == null) {
        break missingId;
      }

      id = R.id.iv_share_status_desc;
      ImageView ivShareStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivShareStatusDesc == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.ll_bottom_controls;
      LinearLayout llBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControls == null) {
        break missingId;
      }

      id = R.id.ll_mic;
      LinearLayout llMic = ViewBindings.findChildViewById(rootView, id);
      if (llMic == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      LinearLayout llResolution = ViewBindings.findChildViewById(rootView, id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.ll_share_audio;
      LinearLayout llShareAudio = ViewBindings.findChildViewById(rootView, id);
      if (llShareAudio == null) {
        break missingId;
      }

      id = R.id.ll_speaker;
      LinearLayout llSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (llSpeaker == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.member_ll;
      LinearLayout memberLl = ViewBindings.findChildViewById(rootView, id);
      if (memberLl == null) {
        break missingId;
      }

      id = R.id.rv_avatars;
      // As with the other custom types, a view of a different class at rv_avatars fails at this
      // assignment with ClassCastException; it is not treated as missing.
      SlideRecyclerView3 rvAvatars = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatars == null) {
        break missingId;
      }

      id = R.id.tv_expanded;
      TextView tvExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tvExpanded == null) {
        break missingId;
      }

      id = R.id.tv_pause_text;
      TextView tvPauseText = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseText == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_resume_text;
      TextView tvResumeText = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeText == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      TextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // This is the last lookup. If it passes, every child was found, and control reaches the
      // return instead of falling through to the throw after the block.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // passes every lookup and then fails here with ClassCastException.
      return new LayoutWaitShareScreenBinding((ConstraintLayout) rootView, btnPause, btnResume,
          btnStart, btnStop, castCountTime, ivAudio, ivBack, ivMic, ivPauseIcon, ivResumeIcon,
          ivShareStatusDesc, ivSpeaker, llBottomControls, llMic, llResolution, llShareAudio,
          llSpeaker, llTitle, memberLl, rvAvatars, tvExpanded, tvPauseText, tvQuit, tvResolution,
          tvResumeText, tvShareTitle, tvSpeaker, tvTime, tvTitle);
    }
    // getResourceName returns the qualified package:type/entry form, so a missing tv_title
    // produces a message ending in id/tv_title rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Neither inflate overload catches this exception, so it reaches their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
