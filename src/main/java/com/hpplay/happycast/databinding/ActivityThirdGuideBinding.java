/*
 * Binds the activity_third_guide layout to thirteen typed views: RelativeLayout sections, text
 * views, an ImageView, a VideoView and a LinearLayout. inflate creates the hierarchy and attaches
 * it on request, then delegates to bind. bind resolves the ids one after another into a new
 * instance, or throws a NullPointerException that names the first absent id. Unlike the
 * LinearLayout-rooted bindings, this one expects a RelativeLayout root, and getRoot returns that
 * type.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityThirdGuideBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout whose top element is another class fails
   * with ClassCastException after all lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final RelativeLayout appVideoGuideRl;

  @NonNull
  public final RelativeLayout appVideoHasRl;

  @NonNull
  public final RelativeLayout appVideoHasnotRl;

  @NonNull
  public final TextView appVideoHintTv;

  @NonNull
  public final ImageView appVideoIv;

  @NonNull
  public final TextView appVideoMsgTv;

  @NonNull
  public final RelativeLayout appVideoRl;

  @NonNull
  public final TextView appVideoTv;

  @NonNull
  public final TextView appVideoTv2;

  @NonNull
  public final RelativeLayout appVideoWindowTitleRl;

  /**
   * The VideoView is only referenced here; no playback source or state is set by this class.
   */
  @NonNull
  public final VideoView appVideoWv;

  /**
   * Typed as a LinearLayout; the view under video_close_pop_iv must be that class, or bind's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout videoClosePopIv;

  /**
   * Receives only non-null views, because bind breaks out before reaching the constructor if any
   * lookup fails.
   */
  private ActivityThirdGuideBinding(@NonNull RelativeLayout rootView, @NonNull TextView appNameTv,
      @NonNull RelativeLayout appVideoGuideRl, @NonNull RelativeLayout appVideoHasRl,
      @NonNull RelativeLayout appVideoHasnotRl, @NonNull TextView appVideoHintTv,
      @NonNull ImageView appVideoIv, @NonNull TextView appVideoMsgTv,
      @NonNull RelativeLayout appVideoRl, @NonNull TextView appVideoTv,
      @NonNull TextView appVideoTv2, @NonNull RelativeLayout appVideoWindowTitleRl,
      @NonNull VideoView appVideoWv, @NonNull LinearLayout videoClosePopIv) {
    this.rootView = rootView;
    this.appNameTv = appNameTv;
    this.appVideoGuideRl = appVideoGuideRl;
    this.appVideoHasRl = appVideoHasRl;
    this.appVideoHasnotRl = appVideoHasnotRl;
    this.appVideoHintTv = appVideoHintTv;
    this.appVideoIv = appVideoIv;
    this.appVideoMsgTv = appVideoMsgTv;
    this.appVideoRl = appVideoRl;
    this.appVideoTv = appVideoTv;
    this.appVideoTv2 = appVideoTv2;
    this.appVideoWindowTitleRl = appVideoWindowTitleRl;
    this.appVideoWv = appVideoWv;
    this.videoClosePopIv = videoClosePopIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so nothing is attached and no parent layout params are
   * applied.
   */
  @NonNull
  public static ActivityThirdGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation; attaching happens only through the
   * explicit addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityThirdGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_third_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-view exception from bind comes after the optional attach, leaving the root in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityThirdGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in field order. With app_video_iv and app_video_wv both absent, the failure
      // names app_video_iv, the earlier one.
      id = R.id.app_name_tv;
      // findChildViewById searches the root's descendants and gives null when the id is absent,
      // which sends control to the throw below.
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.app_video_guide_rl;
      RelativeLayout appVideoGuideRl = ViewBindings.findChildViewById(rootView, id);
      if (appVideoGuideRl == null) {
        break missingId;
      }

      id = R.id.app_video_has_rl;
      RelativeLayout appVideoHasRl = ViewBindings.findChildViewById(rootView, id);
      if (appVideoHasRl == null) {
        break missingId;
      }

      id = R.id.app_video_hasnot_rl;
      RelativeLayout appVideoHasnotRl = ViewBindings.findChildViewById(rootView, id);
      if (appVideoHasnotRl == null) {
        break missingId;
      }

      id = R.id.app_video_hint_tv;
      TextView appVideoHintTv = ViewBindings.findChildViewById(rootView, id);
      if (appVideoHintTv == null) {
        break missingId;
      }

      id = R.id.app_video_iv;
      ImageView appVideoIv = ViewBindings.findChildViewById(rootView, id);
      if (appVideoIv == null) {
        break missingId;
      }

      id = R.id.app_video_msg_tv;
      TextView appVideoMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (appVideoMsgTv == null) {
        break missingId;
      }

      id = R.id.app_video_rl;
      RelativeLayout appVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (appVideoRl == null) {
        break missingId;
      }

      id = R.id.app_video_tv;
      TextView appVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (appVideoTv == null) {
        break missingId;
      }

      id = R.id.app_video_tv2;
      TextView appVideoTv2 = ViewBindings.findChildViewById(rootView, id);
      if (appVideoTv2 == null) {
        break missingId;
      }

      id = R.id.app_video_window_title_rl;
      RelativeLayout appVideoWindowTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (appVideoWindowTitleRl == null) {
        break missingId;
      }

      id = R.id.app_video_wv;
      VideoView appVideoWv = ViewBindings.findChildViewById(rootView, id);
      if (appVideoWv == null) {
        break missingId;
      }

      id = R.id.video_close_pop_iv;
      LinearLayout videoClosePopIv = ViewBindings.findChildViewById(rootView, id);
      if (videoClosePopIv == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the root cast happens here, after the
      // lookups.
      return new ActivityThirdGuideBinding((RelativeLayout) rootView, appNameTv, appVideoGuideRl,
          appVideoHasRl, appVideoHasnotRl, appVideoHintTv, appVideoIv, appVideoMsgTv, appVideoRl,
          appVideoTv, appVideoTv2, appVideoWindowTitleRl, appVideoWv, videoClosePopIv);
    }
    // id is the value assigned just before the failed lookup, so the message reads like "Missing
    // required view with ID: package:id/app_video_rl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
