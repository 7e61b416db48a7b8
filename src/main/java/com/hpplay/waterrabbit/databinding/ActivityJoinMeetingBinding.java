/*
 * Binds the activity_join_meeting layout, whose root is a RelativeLayout holding a meeting-code
 * entry row, a microphone row with its image, and an enter button. inflate builds the tree from
 * the resource and hands it to bind. bind resolves the six views by id in a fixed order. It
 * returns a holder with every view filled in, or throws a NullPointerException that names the
 * first id it could not find.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ActivityJoinMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button enterMeetingBt;

  @NonNull
  public final EditText meetingCodeEt;

  @NonNull
  public final RelativeLayout meetingCodeRl;

  @NonNull
  public final TextView meetingCodeTv;

  @NonNull
  public final RelativeLayout micRl;

  @NonNull
  public final ImageView openMicIv;

  /**
   * Every field is final and set once here, so a binding always reflects the views found at bind
   * time; binding a different root needs a new instance.
   */
  private ActivityJoinMeetingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button enterMeetingBt, @NonNull EditText meetingCodeEt,
      @NonNull RelativeLayout meetingCodeRl, @NonNull TextView meetingCodeTv,
      @NonNull RelativeLayout micRl, @NonNull ImageView openMicIv) {
    this.rootView = rootView;
    this.enterMeetingBt = enterMeetingBt;
    this.meetingCodeEt = meetingCodeEt;
    this.meetingCodeRl = meetingCodeRl;
    this.meetingCodeTv = meetingCodeTv;
    this.micRl = micRl;
    this.openMicIv = openMicIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. Attaching is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_join_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinMeetingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if enter_meeting_bt and meeting_code_et resolve but meeting_code_rl does not, id
    // holds R.id.meeting_code_rl when the block is left, and the remaining three lookups are
    // skipped.
    missingId: {
      id = R.id.enter_meeting_bt;
      Button enterMeetingBt = ViewBindings.findChildViewById(rootView, id);
      if (enterMeetingBt == null) {
        break missingId;
      }

      id = R.id.meeting_code_et;
      EditText meetingCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeEt == null) {
        break missingId;
      }

      id = R.id.meeting_code_rl;
      RelativeLayout meetingCodeRl = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeRl == null) {
        break missingId;
      }

      id = R.id.meeting_code_tv;
      TextView meetingCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeTv == null) {
        break missingId;
      }

      id = R.id.mic_rl;
      RelativeLayout micRl = ViewBindings.findChildViewById(rootView, id);
      if (micRl == null) {
        break missingId;
      }

      id = R.id.open_mic_iv;
      ImageView openMicIv = ViewBindings.findChildViewById(rootView, id);
      if (openMicIv == null) {
        break missingId;
      }

      // Unlike the other bindings in this package, this one needs a RelativeLayout root; a root of
      // another type passes the lookups and then fails on this cast with ClassCastException.
      return new ActivityJoinMeetingBinding((RelativeLayout) rootView, enterMeetingBt,
          meetingCodeEt, meetingCodeRl, meetingCodeTv, micRl, openMicIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
