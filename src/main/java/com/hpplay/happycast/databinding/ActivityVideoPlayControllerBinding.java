/*
 * Holds typed references to the views of the video play controller layout so callers skip repeated
 * id lookups. A caller either calls inflate, which builds the layout and passes its root to bind,
 * or calls bind on a root it already has. bind looks up twenty-one child views by resource id in a
 * fixed order and builds the object only when all of them are found. The first missing id aborts
 * with an exception that names it. The root must be a LinearLayout because bind casts it, and
 * every field is final and set once through the private constructor.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.banner.BannerLayout;
import com.hpplay.view.widget.TeleControllerImageView;

public final class ActivityVideoPlayControllerBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot hands back; unlike the public fields, bind does not find
   * it by id but receives it as its argument.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below receives the view bind found for the matching constructor parameter,
   * so none is null once an instance exists.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout contentStateLayout;

  @NonNull
  public final LinearLayout controllerContainer;

  @NonNull
  public final BannerLayout guideBanner;

  @NonNull
  public final ImageView closePermissionTipsImage;

  @NonNull
  public final LinearLayout floatPermissionTipsLayout;

  @NonNull
  public final LinearLayout seekAreaView;

  @NonNull
  public final RecyclerView teleSpeedListView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView floatPermissionSettingText;

  @NonNull
  public final RelativeLayout videoControllerLayout;

  @NonNull
  public final TextView videoCurrentTime;

  @NonNull
  public final TeleControllerImageView videoFasterImage;

  @NonNull
  public final TeleControllerImageView videoPlayImage;

  @NonNull
  public final ImageButton videoQuitButton;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final TeleControllerImageView videoSlowerImage;

  @NonNull
  public final TextView videoTotalTime;

  @NonNull
  public final TeleControllerImageView videoYljiaImage;

  @NonNull
  public final TeleControllerImageView videoYljianImage;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   * Parameter names follow the layout ids and differ from the public field names they are stored
   * in.
   */
  private ActivityVideoPlayControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backIb, @NonNull RelativeLayout contentStateRl,
      @NonNull LinearLayout controllerContainer, @NonNull BannerLayout guideBanner,
      @NonNull ImageView ivClosePermissionTips, @NonNull LinearLayout llFloatPermissionTips,
      @NonNull LinearLayout seekAreaView, @NonNull RecyclerView teleSpeedListView,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleTv,
      @NonNull TextView tvFloatPermissionSetting, @NonNull RelativeLayout videoControllerRl,
      @NonNull TextView videoCurrentTime, @NonNull TeleControllerImageView videoFasterIv,
      @NonNull TeleControllerImageView videoPlayIv, @NonNull ImageButton videoQuitIb,
      @NonNull SeekBar videoSeekBar, @NonNull TeleControllerImageView videoSlowerIv,
      @NonNull TextView videoTotalTime, @NonNull TeleControllerImageView videoYljiaIv,
      @NonNull TeleControllerImageView videoYljianIv) {
    this.rootView = rootView;
    this.backButton = backIb;
    this.contentStateLayout = contentStateRl;
    this.controllerContainer = controllerContainer;
    this.guideBanner = guideBanner;
    this.closePermissionTipsImage = ivClosePermissionTips;
    this.floatPermissionTipsLayout = llFloatPermissionTips;
    this.seekAreaView = seekAreaView;
    this.teleSpeedListView = teleSpeedListView;
    this.titleBar = titleBar;
    this.titleText = titleTv;
    this.floatPermissionSettingText = tvFloatPermissionSetting;
    this.videoControllerLayout = videoControllerRl;
    this.videoCurrentTime = videoCurrentTime;
    this.videoFasterImage = videoFasterIv;
    this.videoPlayImage = videoPlayIv;
    this.videoQuitButton = videoQuitIb;
    this.videoSeekBar = videoSeekBar;
    this.videoSlowerImage = videoSlowerIv;
    this.videoTotalTime = videoTotalTime;
    this.videoYljiaImage = videoYljiaIv;
    this.videoYljianImage = videoYljianIv;
  }

  /**
   * Returns the same LinearLayout given to bind, which is the view a caller would attach to a
   * window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent, so the root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityVideoPlayControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the new root. The parent is still passed so the root's layout params
    // are built for that parent type.
    View root = inflater.inflate(R.layout.activity_video_play_controller, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated layout, which is what
    // bind must receive.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so when a break leaves the labeled block, id
   * still holds the view that was not found. For example, if back_ib and content_state_rl exist
   * but controller_container does not, the third check breaks out, id holds controller_container's
   * id, and no later view is searched.
   */
  @NonNull
  public static ActivityVideoPlayControllerBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.content_state_rl;
      RelativeLayout contentStateRl = ViewBindings.findChildViewById(rootView, id);
      if (contentStateRl == null) {
        break missingId;
      }

      id = R.id.controller_container;
      LinearLayout controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.guide_banner;
      BannerLayout guideBanner = ViewBindings.findChildViewById(rootView, id);
      if (guideBanner == null) {
        break missingId;
      }

      id = R.id.ivClosePermissionTips;
      ImageView ivClosePermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePermissionTips == null) {
        break missingId;
      }

      id = R.id.llFloatPermissionTips;
      LinearLayout llFloatPermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (llFloatPermissionTips == null) {
        break missingId;
      }

      id = R.id.seek_area_view;
      LinearLayout seekAreaView = ViewBindings.findChildViewById(rootView, id);
      if (seekAreaView == null) {
        break missingId;
      }

      id = R.id.tele_speed_list_view;
      RecyclerView teleSpeedListView = ViewBindings.findChildViewById(rootView, id);
      if (teleSpeedListView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvFloatPermissionSetting;
      TextView tvFloatPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatPermissionSetting == null) {
        break missingId;
      }

      id = R.id.video_controller_rl;
      RelativeLayout videoControllerRl = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerRl == null) {
        break missingId;
      }

      id = R.id.videoCurrentTime;
      TextView videoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (videoCurrentTime == null) {
        break missingId;
      }

      id = R.id.video_faster_iv;
      TeleControllerImageView videoFasterIv = ViewBindings.findChildViewById(rootView, id);
      if (videoFasterIv == null) {
        break missingId;
      }

      id = R.id.video_play_iv;
      TeleControllerImageView videoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIv == null) {
        break missingId;
      }

      id = R.id.video_quit_ib;
      ImageButton videoQuitIb = ViewBindings.findChildViewById(rootView, id);
      if (videoQuitIb == null) {
        break missingId;
      }

      id = R.id.videoSeekBar;
      SeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.video_slower_iv;
      TeleControllerImageView videoSlowerIv = ViewBindings.findChildViewById(rootView, id);
      if (videoSlowerIv == null) {
        break missingId;
      }

      id = R.id.videoTotalTime;
      TextView videoTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTotalTime == null) {
        break missingId;
      }

      id = R.id.video_yljia_iv;
      TeleControllerImageView videoYljiaIv = ViewBindings.findChildViewById(rootView, id);
      if (videoYljiaIv == null) {
        break missingId;
      }

      id = R.id.video_yljian_iv;
      TeleControllerImageView videoYljianIv = ViewBindings.findChildViewById(rootView, id);
      if (videoYljianIv == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded. The cast assumes the layout's top
      // view is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityVideoPlayControllerBinding((LinearLayout) rootView, backIb,
          contentStateRl, controllerContainer, guideBanner, ivClosePermissionTips,
          llFloatPermissionTips, seekAreaView, teleSpeedListView, titleBar, titleTv,
          tvFloatPermissionSetting, videoControllerRl, videoCurrentTime, videoFasterIv,
          videoPlayIv, videoQuitIb, videoSeekBar, videoSlowerIv, videoTotalTime, videoYljiaIv,
          videoYljianIv);
    }
    // Turns the numeric id left by the failed step into its full resource name, so the message
    // names the absent view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind or inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
