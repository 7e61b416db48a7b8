/*
 * Holds typed references to the views of the activity_netdisk_video_play layout, so callers use
 * fields instead of repeated findViewById calls. There are two ways in. Either inflate overload
 * builds the view tree and passes it to bind, or a caller passes an existing tree straight to
 * bind. bind looks each required view up under the root, and the first ID it cannot find makes it
 * throw a NullPointerException naming that ID. Otherwise bind passes every view to the private
 * constructor. All fields are final and set once, so a binding stays tied to the single view tree
 * it was built from.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hpplay.common.databinding.PushAutoPlaySettingLayoutBinding;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.FreeReceiverAdView;
import com.hpplay.view.widget.TeleControllerImageView;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field of a
 * returned binding therefore refers to a view that was found, and none is null.
 */
public final class ActivityNetdiskVideoPlayBinding implements ViewBinding {
  /**
   * This is the root of the layout. It stays private and is exposed through getRoot, and it is the
   * same object as llRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ConstraintLayout clVideosLayout;

  @NonNull
  public final LinearLayout controllerContainer;

  @NonNull
  public final ConstraintLayout flPicPlay;

  @NonNull
  public final FrameLayout flVideoPlay;

  @NonNull
  public final FreeReceiverAdView freeReceiverAdView;

  /**
   * This is a ConstraintLayout Group. Changing its visibility applies to each view it references
   * rather than to a view of its own.
   */
  @NonNull
  public final Group groupNotSupportTips;

  /**
   * This holds a nested binding object rather than a View. bind builds it from the view found
   * under includePlayModeLayout, and the included layout's own views are reached through it.
   */
  @NonNull
  public final PushAutoPlaySettingLayoutBinding includePlayModeLayout;

  @NonNull
  public final ImageView ivAddPic;

  @NonNull
  public final ImageView ivNotSupportClose;

  @NonNull
  public final ImageView ivPlayModeSetting;

  @NonNull
  public final ImageView ivTopArrow;

  /**
   * This is the same object as rootView. bind casts the root itself instead of searching for it,
   * so this field needs no lookup and cannot be reported as missing.
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final RecyclerView rvPicGallery;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final LinearLayout seekAreaView;

  @NonNull
  public final ScrollView svVideo;

  @NonNull
  public final RecyclerView teleSpeedListView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvNotSupportTips;

  @NonNull
  public final TextView tvPicNum;

  @NonNull
  public final TextView tvPlayStatus;

  @NonNull
  public final TextView tvPlayingName;

  @NonNull
  public final TextView tvVideosTitle;

  @NonNull
  public final View vNotSupportTipsBg;

  @NonNull
  public final View vPicBottomBg;

  @NonNull
  public final View vTouchMask;

  @NonNull
  public final RelativeLayout videoControllerRl;

  @NonNull
  public final TextView videoCurrentTime;

  @NonNull
  public final TeleControllerImageView videoFasterIv;

  @NonNull
  public final TeleControllerImageView videoPlayIv;

  @NonNull
  public final TextView videoQuitIb;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final TeleControllerImageView videoSlowerIv;

  @NonNull
  public final TextView videoTotalTime;

  @NonNull
  public final TeleControllerImageView videoYljiaIv;

  @NonNull
  public final TeleControllerImageView videoYljianIv;

  @NonNull
  public final ViewPager2 vpPics;

  /**
   * The constructor stores each reference as given and does no checks of its own, because bind
   * calls it only after every lookup has succeeded. The argument order must match the order bind
   * passes them in, or views would land in the wrong fields.
   */
  private ActivityNetdiskVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backIb,
      @NonNull ConstraintLayout clVideosLayout, @NonNull LinearLayout controllerContainer,
      @NonNull ConstraintLayout flPicPlay, @NonNull FrameLayout flVideoPlay,
      @NonNull FreeReceiverAdView freeReceiverAdView, @NonNull Group groupNotSupportTips,
      @NonNull PushAutoPlaySettingLayoutBinding includePlayModeLayout, @NonNull ImageView ivAddPic,
      @NonNull ImageView ivNotSupportClose, @NonNull ImageView ivPlayModeSetting,
      @NonNull ImageView ivTopArrow, @NonNull FrameLayout llRoot, @NonNull RecyclerView rvPicGallery,
      @NonNull RecyclerView rvVideos, @NonNull LinearLayout seekAreaView, @NonNull ScrollView svVideo,
      @NonNull RecyclerView teleSpeedListView, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv, @NonNull TextView tvNotSupportTips, @NonNull TextView tvPicNum,
      @NonNull TextView tvPlayStatus, @NonNull TextView tvPlayingName,
      @NonNull TextView tvVideosTitle, @NonNull View vNotSupportTipsBg, @NonNull View vPicBottomBg,
      @NonNull View vTouchMask, @NonNull RelativeLayout videoControllerRl,
      @NonNull TextView videoCurrentTime, @NonNull TeleControllerImageView videoFasterIv,
      @NonNull TeleControllerImageView videoPlayIv, @NonNull TextView videoQuitIb,
      @NonNull SeekBar videoSeekBar, @NonNull TeleControllerImageView videoSlowerIv,
      @NonNull TextView videoTotalTime, @NonNull TeleControllerImageView videoYljiaIv,
      @NonNull TeleControllerImageView videoYljianIv, @NonNull ViewPager2 vpPics) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.clVideosLayout = clVideosLayout;
    this.controllerContainer = controllerContainer;
    this.flPicPlay = flPicPlay;
    this.flVideoPlay = flVideoPlay;
    this.freeReceiverAdView = freeReceiverAdView;
    this.groupNotSupportTips = groupNotSupportTips;
    this.includePlayModeLayout = includePlayModeLayout;
    this.ivAddPic = ivAddPic;
    this.ivNotSupportClose = ivNotSupportClose;
    this.ivPlayModeSetting = ivPlayModeSetting;
    this.ivTopArrow = ivTopArrow;
    this.llRoot = llRoot;
    this.rvPicGallery = rvPicGallery;
    this.rvVideos = rvVideos;
    this.seekAreaView = seekAreaView;
    this.svVideo = svVideo;
    this.teleSpeedListView = teleSpeedListView;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.tvNotSupportTips = tvNotSupportTips;
    this.tvPicNum = tvPicNum;
    this.tvPlayStatus = tvPlayStatus;
    this.tvPlayingName = tvPlayingName;
    this.tvVideosTitle = tvVideosTitle;
    this.vNotSupportTipsBg = vNotSupportTipsBg;
    this.vPicBottomBg = vPicBottomBg;
    this.vTouchMask = vTouchMask;
    this.videoControllerRl = videoControllerRl;
    this.videoCurrentTime = videoCurrentTime;
    this.videoFasterIv = videoFasterIv;
    this.videoPlayIv = videoPlayIv;
    this.videoQuitIb = videoQuitIb;
    this.videoSeekBar = videoSeekBar;
    this.videoSlowerIv = videoSlowerIv;
    this.videoTotalTime = videoTotalTime;
    this.videoYljiaIv = videoYljiaIv;
    this.videoYljianIv = videoYljianIv;
    this.vpPics = vpPics;
  }

  /**
   * This returns the top FrameLayout, the view to attach to a window or parent. It is the same
   * instance as llRoot.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetdiskVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and attachToParent false. The returned root gets no layout
    // params from a parent and is attached to nothing, so the caller must place it.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * it.
   */
  @NonNull
  public static ActivityNetdiskVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit parent
    // without adding the view. Adding is done below by hand, so root is always the layout's own
    // top view and never parent, which is what inflate returns when attaching.
    View root = inflater.inflate(R.layout.activity_netdisk_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, bind runs after the view is already in parent. A missing ID
    // then throws with the tree left attached.
    return bind(root);
  }

  /**
   * bind looks up each required view by ID in a fixed order inside the labeled block. The block
   * ends either by the return once all are found or by a break at the first null. For example, if
   * back_ib is found but clVideosLayout is not, the break leaves id as R.id.clVideosLayout, and
   * the exception message carries that resource's name.
   */
  @NonNull
  public static ActivityNetdiskVideoPlayBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that its last value survives a break and can name the
    // failing ID after the block.
    int id;
    // The labeled block works as a forward jump: every break lands just after it, at the code that
    // builds the error.
    missingId: {
      // id is assigned before the lookup, not after. A failing check can then break straight away
      // with id already pointing at the view that was not found.
      id = R.id.back_ib;
      // findChildViewById searches the views beneath rootView, not rootView itself. It returns
      // null rather than throwing when nothing has this ID.
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.clVideosLayout;
      ConstraintLayout clVideosLayout = ViewBindings.findChildViewById(rootView, id);
      if (clVideosLayout == null) {
        break missingId;
      }

      id = R.id.controller_container;
      LinearLayout controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.flPicPlay;
      ConstraintLayout flPicPlay = ViewBindings.findChildViewById(rootView, id);
      if (flPicPlay == null) {
        break missingId;
      }

      id = R.id.flVideoPlay;
      FrameLayout flVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPlay == null) {
        break missingId;
      }

      id = R.id.free_receiver_ad_view;
      FreeReceiverAdView freeReceiverAdView = ViewBindings.findChildViewById(rootView, id);
      if (freeReceiverAdView == null) {
        break missingId;
      }

      id = R.id.groupNotSupportTips;
      Group groupNotSupportTips = ViewBindings.findChildViewById(rootView, id);
      if (groupNotSupportTips == null) {
        break missingId;
      }

      id = R.id.includePlayModeLayout;
      // The include is looked up as a plain View because the next step wraps it in a binding class
      // of its own.
      View includePlayModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includePlayModeLayout == null) {
        break missingId;
      }
      // The constructor stores this binding object, not the raw View, so callers reach the
      // included views through includePlayModeLayout.
      PushAutoPlaySettingLayoutBinding binding_includePlayModeLayout = PushAutoPlaySettingLayoutBinding.bind(includePlayModeLayout);

      id = R.id.ivAddPic;
      ImageView ivAddPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.ivNotSupportClose;
      ImageView ivNotSupportClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNotSupportClose == null) {
        break missingId;
      }

      id = R.id.ivPlayModeSetting;
      ImageView ivPlayModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayModeSetting == null) {
        break missingId;
      }

      id = R.id.ivTopArrow;
      ImageView ivTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopArrow == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the root is this view. A root that is
      // not a FrameLayout throws ClassCastException at this cast, after the lookups before it have
      // run.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.rvPicGallery;
      RecyclerView rvPicGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvPicGallery == null) {
        break missingId;
      }

      id = R.id.rvVideos;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.seek_area_view;
      LinearLayout seekAreaView = ViewBindings.findChildViewById(rootView, id);
      if (seekAreaView == null) {
        break missingId;
      }

      id = R.id.svVideo;
      ScrollView svVideo = ViewBindings.findChildViewById(rootView, id);
      if (svVideo == null) {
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

      id = R.id.tvNotSupportTips;
      TextView tvNotSupportTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupportTips == null) {
        break missingId;
      }

      id = R.id.tvPicNum;
      TextView tvPicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicNum == null) {
        break missingId;
      }

      id = R.id.tvPlayStatus;
      TextView tvPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStatus == null) {
        break missingId;
      }

      id = R.id.tvPlayingName;
      TextView tvPlayingName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingName == null) {
        break missingId;
      }

      id = R.id.tvVideosTitle;
      TextView tvVideosTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideosTitle == null) {
        break missingId;
      }

      id = R.id.vNotSupportTipsBg;
      View vNotSupportTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (vNotSupportTipsBg == null) {
        break missingId;
      }

      id = R.id.vPicBottomBg;
      View vPicBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vPicBottomBg == null) {
        break missingId;
      }

      id = R.id.vTouchMask;
      View vTouchMask = ViewBindings.findChildViewById(rootView, id);
      if (vTouchMask == null) {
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
      // The declared type must match the view class in the layout. findChildViewById returns it
      // through a generic type, so a mismatch surfaces as ClassCastException at this assignment
      // rather than as a missing-ID error.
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
      TextView videoQuitIb = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.vpPics;
      // This is the last required view. Reaching the return below means every lookup above found
      // its view.
      ViewPager2 vpPics = ViewBindings.findChildViewById(rootView, id);
      if (vpPics == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so getRoot and llRoot hand out the same
      // object.
      return new ActivityNetdiskVideoPlayBinding((FrameLayout) rootView, backIb, clVideosLayout,
          controllerContainer, flPicPlay, flVideoPlay, freeReceiverAdView, groupNotSupportTips,
          binding_includePlayModeLayout, ivAddPic, ivNotSupportClose, ivPlayModeSetting, ivTopArrow,
          llRoot, rvPicGallery, rvVideos, seekAreaView, svVideo, teleSpeedListView, titleBar,
          titleTv, tvNotSupportTips, tvPicNum, tvPlayStatus, tvPlayingName, tvVideosTitle,
          vNotSupportTipsBg, vPicBottomBg, vTouchMask, videoControllerRl, videoCurrentTime,
          videoFasterIv, videoPlayIv, videoQuitIb, videoSeekBar, videoSlowerIv, videoTotalTime,
          videoYljiaIv, videoYljianIv, vpPics);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so that the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path. Callers get either a complete binding or this
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
