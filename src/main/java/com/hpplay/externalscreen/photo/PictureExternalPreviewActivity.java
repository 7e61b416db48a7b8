/*
 * Shows the media list copied from MediaCache in a swipeable preview pager with a horizontal
 * thumbnail strip, and casts whichever item is selected to the connected receiver. Every page
 * change, whether from a swipe, a thumbnail tap or auto play, runs pageChangeListener, which syncs
 * the strip, the external-screen controller and the auto-play index before startCastCurrent casts
 * the item. Push targets (DLNA, or a "tv" receiver that is not FirPlay) are sent each item by
 * local path or by its cached URL. Other receivers instead get a PictureExpansion and the
 * PictureExternalScreenController preview. currentPosition, videoPlaying and scrollState are
 * shared by the pager listener, the player callbacks, messageHandler and the auto-play runnable,
 * so all of them act on the same page.
 */
package com.hpplay.externalscreen.photo;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.imagepicker.GlideEngine;
import com.bytedance.sdk.commonsdk.biz.proguard.mediacache.MediaCache;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.listeners.ControllerKeyEventListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.AutoPlayInfo;
import com.hpplay.common.manager.ModuleFunHelper;
import com.hpplay.common.manager.PlayStateManager;
import com.hpplay.common.manager.PushAutoPlayManager;
import com.hpplay.common.manager.ReCastManager;
import com.hpplay.common.manager.ReCastPhotoInfo;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.event.AdEvent;
import com.hpplay.event.CastEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.externalscreen.R;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.picturelib.adapter.PicturePreviewGalleryAdapter;
import com.hpplay.picturelib.adapter.PictureSimpleFragmentAdapter;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.hpplay.picturelib.decoration.WrapContentLinearLayoutManager;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.largeview.LargeImageView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.ui.vipGuard.VipGuardContainer;
import com.hpplay.view.dialog.AutoPlayIntervalDialog;
import com.hpplay.view.dialog.CommonDialog;
import com.hpplay.view.popupwindow.PermissionInfoWindow;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.view.utils.ViewExtKt;
import com.hpplay.view.widget.transformers.BasePageTransformer;
import com.hpplay.view.widget.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册到电视
 */
public class PictureExternalPreviewActivity extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, PictureSimpleFragmentAdapter.OnPreviewEventListener {
    private static final String LOG_TAG = "PictureExternalPreviewActivity";
    /**
     * What values handled by messageHandler; MSG_MIRROR_ERROR is sent by
     * playerListener.onMirrorError with an int pair as obj.
     */
    private static final int MSG_AUTO_PLAY = 0x1;
    private static final int MSG_STOP_PUSH = 0x2;
    private static final int MSG_MIRROR_ERROR = 0x3;

    /**
     * Index of the selected page, shared by the pager, the thumbnail strip, the controller, auto
     * play and casting; onPageSelected is the only place it follows the pager during use.
     */
    private int currentPosition = 0;
    private PreviewViewPager previewPager;
    private PictureSimpleFragmentAdapter pagerAdapter;
    private PictureExternalScreenController pushController;//用于投屏到外屏的控制器
    /**
     * Set only by exitPreview; onDestroy reads it to decide whether the controller's player is
     * also stopped and released, not just paused.
     */
    private boolean exiting = false;
    private PicturePreviewGalleryAdapter galleryAdapter;
    private RecyclerView galleryRecycler;
    private ViewGroup titleBar;
    private ViewGroup bottomGallery;
    private LinearLayout progressLayout;
    private TextView currTimeView;//当前时间TextView
    private TextView totalTimeView;//总时长TextView
    private SeekBar seekBar;
    private VipGuardContainer vipGuard;
    /**
     * Built once, on the first cast that reaches the recast step, from the whole pager list, then
     * reused for every later startPush call.
     */
    private List<ReCastPhotoInfo> recastPhotos;

    /**
     * Sends one button-click event whose payload is a one-element JSON array holding the button
     * code; a JSON or report failure is only logged.
     */
    private void reportCastButtonClick(int buttonElement) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("cast_button_type", buttonElement);
            array.put(object);
            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("cast_page", "cast_button", array.toString());
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * Only moves the pager; if the page actually changes, ViewPager calls onPageSelected, which
     * does the syncing and casting.
     */
    private void onGalleryItemClick(int position, LocalMedia item, View view) {
        if (previewPager != null && item != null) {
            previewPager.setCurrentItem(position);
        }
    }

    private void onPreviewClick(View view) {
        toggleBottomBar();
    }

    /**
     * Mirrors the pager's scroll state so the auto-play runnable can skip advancing while the user
     * is dragging.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Handed to PushAutoPlayManager.initAutoPlay; each run advances one page unless the user is
     * dragging or auto play is off.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrollState != ViewPager.SCROLL_STATE_DRAGGING && PushAutoPlayManager.INSTANCE.isAutoPlay()) {
                // A video page is left in place until the receiver has reported it playing; after
                // that, onVideoComplete or this runnable moves on.
                if (PictureMimeType.isVideo(pagerAdapter.getMediaList().get(currentPosition).getMimeType()) && !videoPlaying) {
                    LePlayLog.i(LOG_TAG, "autoPlayRunnable ignore, current is video");
                    return;
                }
                playNextPage();
            }
        }
    };
    private ViewGroup playModePopup;
    private ImageView playModeIcon;
    private ViewGroup manualPlayGroup;
    private ViewGroup autoPlayGroup;
    private ViewGroup autoPlayTipsGroup;
    private ViewGroup playSettingGroup;
    /**
     * Central page-selection path; it is also called directly (after the first layout, from
     * MSG_AUTO_PLAY and for a one-item video loop) to re-cast without a real page change.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LePlayLog.i(LOG_TAG, "onPageSelected:" + position);
            currentPosition = position;
            scrollGalleryTo(currentPosition);
            galleryAdapter.setSelectedPosition(currentPosition);
            if (pushController != null) {
                pushController.setCurrentIndex(currentPosition);
            }
            // Cleared before casting so the new page's video state starts fresh until
            // onVideoIsPlaying reports again.
            videoPlaying = false;
            PushAutoPlayManager.INSTANCE.setCurrPlayIndex(currentPosition);

            // Casting runs last, after the controller and auto-play index already point at the new
            // page.
            startCastCurrent();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LePlayLog.i(LOG_TAG, "onPageScrollStateChanged:" + state);
            scrollState = state;
            // Auto play runs only while the pager is idle and is stopped for dragging and
            // settling, so a timer tick never fights a manual swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startAutoPlay();
            } else {
                stopAutoPlay();
            }
        }
    };
    /**
     * True once the receiver reports the current video playing; reset on each page selection and
     * read by auto play and the video button.
     */
    private boolean videoPlaying = false;
    /**
     * Runs on the main looper, so every case may touch views directly; onDestroy clears all its
     * messages and posted runnables.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_AUTO_PLAY:
                    // Waits 500 ms, then re-runs page selection for the current index, resumes the
                    // mirror preview and asks for the microphone if it is not granted yet.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageChangeListener.onPageSelected(currentPosition);
                            resumeCast();
                            if (!PermissionChecker.checkSelfPermission(PictureExternalPreviewActivity.this, Manifest.permission.RECORD_AUDIO)) {
                                // 没有录音权限时申请
                                requestRecordPermission();
                            }
                        }
                    }, 500);
                    break;
                // Stops the push and, unless the activity is already finishing, closes the preview
                // and opens the stopped-meeting page.
                case MSG_STOP_PUSH: {
                    ReCastManager.INSTANCE.stopPush(true);
                    if (!isFinishing()) {
                        exitPreview();
                        openStoppedMeeting();
                    }
                    break;
                }
                case MSG_MIRROR_ERROR:
                    try {
                        // obj is the {errorType, errorCode} pair built in onMirrorError; the code
                        // in index 1 picks the branch.
                        int[] error = (int[]) msg.obj;
                        LePlayLog.i(LOG_TAG, "mirror error:" + error[0] + " ," + error[1]);
                        int what = error[1];
                        // These two codes leave the preview open: the first is only logged, the
                        // second also runs checkVipStatus.
                        if (what == 211055) {
                            LePlayLog.w(LOG_TAG, "收端不支持云镜像");
                            return false;
                        } else if (what == 211033) {
                            LePlayLog.w(LOG_TAG, "投屏达到上限，镜像被限制");
                            checkVipStatus();
                            return false;
                        }
                        // Any other code, or a malformed message caught below, closes the preview.
                        exitPreview();
                    } catch (Exception e) {
                        LePlayLog.w(LOG_TAG, e);
                        exitPreview();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Proceeds only when Utils.isFastClick returns true, and opens the device chooser in mirror
     * mode at the current index.
     */
    private void openCastDevicesChoose() {
        if (!Utils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("mirror", true);
        bundle.putInt("startPosition", currentPosition);
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
    }

    /**
     * Push targets are served by castMedia, so only the mirrored path restarts the controller in
     * preview mode and resumes mirror audio.
     */
    private void resumeCast() {
        if (isPushTarget()) {
            LePlayLog.i(LOG_TAG, "do push+++++++");
            return;
        }
        if (pushController != null) {
            pushController.start();
            pushController.switchMode(PictureExternalScreenController.MODE_PREVIEW);
            SDKManager.getInstance().resumeMirrorAudio();
        }
    }

    private void openStoppedMeeting() {
        Bundle bundle = new Bundle();
        bundle.putString("business", "push");
        ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle);
    }

    /**
     * On confirm, stops the push, closes all activities and opens the stopped page, then reports
     * the auto-play interval.
     */
    private void showStopCastDialog() {
        CommonDialog dialog = new CommonDialog(this, null, "是否确认结束投屏",
                "取消", "确定", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ReCastManager.INSTANCE.stopPush(true);
                exitPreview();
                openStoppedMeeting();
                //自动轮播间隔 event
                try {
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    // The interval is kept in milliseconds and reported in whole seconds, e.g.
                    // 5000 ms is sent as 5.
                    object.put("seconds", PushAutoPlayManager.INSTANCE.getAutoPlayInterval() / 1000L);
                    array.put(object);
                    DataReportBaseHelper.Companion.getInstance().customEvent("album_time_set", null, null, array.toString());
                } catch (Exception e) {
                    LePlayLog.w(LOG_TAG, e);
                }
                return null;
            }
        });
        dialog.show();
    }

    private void checkVipStatus() {
        boolean isVIP = SpUtils.getInt("is_vip", 0) == 1;
        LePlayLog.i(LOG_TAG, "当前用户是否vip=" + isVIP);
        if (isVIP) {
            return;
        }
        SpUtils.getBoolean("enterprise_auth", false);
    }

    /**
     * Auto play is refused for DLNA receivers that are not LoBo DLNA, and whenever the play-mode
     * icon is hidden, which initView shows only for push targets.
     */
    private void startAutoPlay() {
        if (SDKManager.getInstance().isDLNA() && !SDKManager.getInstance().isLoBoDLNA()) {
            return;
        }
        if (playModeIcon.getVisibility() != View.VISIBLE) {
            return;
        }
        PushAutoPlayManager.INSTANCE.startAutoPlay();
    }

    private void stopAutoPlay() {
        PushAutoPlayManager.INSTANCE.stopAutoPlay();
    }

    /**
     * Stops playback, closes every activity and empties both MediaCache stores; exiting tells
     * onDestroy to release the controller's player too.
     */
    private void exitPreview() {
        exiting = true;
        SDKManager.getInstance().stopPlay();
        ActivityUtils.getInstance().exitAllActivitys();
        MediaCache.getInstance().clearImages();
        MediaCache.getInstance().clearExtras();
    }

    /**
     * Receives SDK player callbacks; mirror errors go through messageHandler, and play state and
     * position updates reach the UI by way of runOnUiThread or the seek bar.
     */
    private final LelinkPlayerListenerImpl playerListener = new LelinkPlayerListenerImpl(LOG_TAG) {
        @Override
        public void onMirrorError(int errorType, int errorCode) {
            LePlayLog.d(LOG_TAG, "onMirrorError, errorCode: " + errorType + "," + errorCode);

            // The error is handed to messageHandler so its handling runs on the main thread.
            Message msg = Message.obtain();
            msg.what = MSG_MIRROR_ERROR;
            msg.obj = new int[]{errorType, errorCode};
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onMirrorGetPicError(int errorNo) {
            super.onMirrorGetPicError(errorNo);
            LePlayLog.i(LOG_TAG, "onMirrorGetPicError:" + errorNo);
        }

        // Records a pause that arrived before the next playing report, so onVideoIsPlaying can
        // pause the player again.
        private boolean videoPaused = false;

        @Override
        public void onVideoPause() {
            videoPaused = true;
        }

        // Under auto play, a finished video moves to the next page after 500 ms, but only if this
        // page's video was reported playing.
        @Override
        public void onVideoComplete() {
            LePlayLog.i(LOG_TAG, "onVideoComplete:" + currentPosition);
            if (!PushAutoPlayManager.INSTANCE.isAutoPlay()) {
                return;
            }
            if (videoPlaying) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNextPage();
                    }
                }, 500);
            }

        }

        // Marks the video as playing; if a pause came first, the player is paused again on the UI
        // thread and the flag is cleared.
        @Override
        public void onVideoIsPlaying() {
            videoPlaying = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoPaused) {
                        SDKManager.getInstance().pausePlay();
                        videoPaused = false;
                    }
                }
            });
        }

        @Override
        public void onScreenCaptureEnd(String handPhotoUrl) {
            CLog.i(LOG_TAG, "onScreenCaptureEnd handPhotoUrl : " + handPhotoUrl);
        }

        @Override
        public void onPlayState(int state) {
            super.onPlayState(state);
            CLog.i(LOG_TAG, "onPlayState : " + state);
            // Only state 3 counts as playing for the button icon; every other value shows the
            // paused look.
            setPlayState(state == 3);
        }

        @Override
        public void onCurrentPosition(int position) {
            super.onCurrentPosition(position);
            // Progress is a percentage of totalDuration, e.g. 60000 ms of 240000 ms gives 25; with
            // no duration the bar is left as is.
            if (totalDuration > 0) {
                seekBar.setMax(100);
                seekBar.setProgress(position * 100 / totalDuration);
            }
            // The label shows whole minutes and seconds, e.g. 125400 ms becomes "02:05".
            int[] time1 = toMinutesAndSeconds(position);
            String time1Str = String.format("%02d:%02d", time1[0], time1[1]);
            if (currTimeView != null) {
                currTimeView.setText(time1Str);
            }
        }
    };
    private boolean isPlaying = false;
    private ImageView castVideoStartButton;
    private int lastPosition;
    /**
     * Duration of the current pushed video in milliseconds, set in startCastCurrent and used by
     * the seek bar and its labels.
     */
    private int totalDuration;

    /**
     * Stores the flag at once for the video button's toggle and posts the icon change to the UI
     * thread.
     */
    private void setPlayState(final boolean playing) {
        isPlaying = playing;
        CLog.i(LOG_TAG, "setPlayState  : " + playing);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (castVideoStartButton != null) {
                    if (playing) {
                        castVideoStartButton.setImageResource(R.drawable.icon_play_white_large);
                    } else {
                        castVideoStartButton.setImageResource(R.drawable.icon_pause_white_large);
                    }
                }
            }
        });
    }

    /**
     * The gallery's visibility decides the toggle, and the title bar and VIP guard follow it.
     */
    private void toggleBottomBar() {
        if (bottomGallery.getVisibility() == View.VISIBLE) {
            hideBottomBars();
        } else {
            showBottomBar();
        }
    }

    /**
     * Also closes the play-mode popup; showBottomBar does not reopen it.
     */
    private void hideBottomBars() {
        bottomGallery.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        vipGuard.onScrollVisible(View.GONE);
        playModePopup.setVisibility(View.GONE);
    }

    private void showBottomBar() {
        bottomGallery.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        vipGuard.onScrollVisible(View.VISIBLE);
    }

    /**
     * The adapter is set on the pager before data is bound, and the controller gets the same list
     * so both views index the same items.
     */
    private void setupPreviewList(List<LocalMedia> mediaList) {
        pagerAdapter = new PictureSimpleFragmentAdapter();
        pagerAdapter.setOnPreviewClickListener(view -> onPreviewClick(view));
        previewPager.setAdapter(pagerAdapter);
        pagerAdapter.bindData(mediaList);

        if (pushController != null) {
            pushController.setupPreviewAdapter(mediaList);
            pushController.setViewPagerControl(previewPager);
            pushController.setCurrentIndex(currentPosition);
            pushController.switchMode(PictureExternalScreenController.MODE_PREVIEW);
        }
        // Clears every selection flag so that exactly the current item stays marked.
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).isSelected()) {
                mediaList.get(i).setSelected(false);
            }
        }
        if (mediaList.get(currentPosition) != null) {
            mediaList.get(currentPosition).setSelected(true);
        }
        // At first call from initView, currentPosition is still 0; the real start index is applied
        // by the runnable posted later in initView.
        previewPager.setCurrentItem(currentPosition);
    }

    /**
     * True for any DLNA connection; otherwise requires connected-service info, a receiver platform
     * of "tv" and isFirPlay false.
     */
    private boolean isPushTarget() {
        if (SDKManager.getInstance().isDLNA()) return true;

        // The ternary binds after the ||, so any one failed condition yields false, e.g. a null
        // service info returns false at once.
        return SDKManager.getInstance().getOnConnectServiceInfo() == null
                || !"tv".equals(SDKManager.getInstance().getRcvPlatform()) ||
                SDKManager.getInstance().isFirPlay() ? false : true;
    }

    /**
     * castMedia and updatePlayModeViews use this to choose the cached URL over the local path.
     */
    private boolean isMirrorConnected() {
        return SDKManager.getInstance().getOnConnectedType() == 4;
    }

    /**
     * With the mirror connection, the item is sent as the URL stored in MediaCache extras under
     * its local path; otherwise the local path is pushed.
     */
    private void castMedia(LocalMedia media, boolean isVideo) {
        if (isMirrorConnected()) {
            Map<String, String> extras = MediaCache.getInstance().getExtras();
            String url = extras.get(media.getPath());
            if (isVideo) {
                SDKManager.getInstance().startCastVideo(url, 0);
            } else {
                SDKManager.getInstance().startCastImage(url);
                // Only images start auto play here; videos advance by way of onVideoComplete once
                // they end.
                startAutoPlay();
            }
        } else {
            if (isVideo) {
                SDKManager.getInstance().startPushVideo(media.getPath(), true, null);
            } else {
                SDKManager.getInstance().startPushImage(media.getPath(), true);
                startAutoPlay();
            }
        }
        // The device is saved only after an image cast over the mirror connection or DLNA.
        if (!isVideo && (isMirrorConnected() || SDKManager.getInstance().isDLNA())) {
            SDKManager.getInstance().saveLastCastDevice();
        }
        if (vipGuard != null) {
            vipGuard.recycle();
        }
    }

    /**
     * Casts the item at currentPosition and then registers the whole list for recasting; any
     * exception, such as a missing cached view, is logged and the rest is skipped.
     */
    private void startCastCurrent() {
        try {
            List<LocalMedia> mediaList = pagerAdapter.getMediaList();
            List<View> cachedViews = pagerAdapter.getCachedViews();
            LocalMedia localMedia = mediaList.get(currentPosition);
            // The external-screen controller exists only while a mirror shows it; a push target has none.
            if (pushController != null) {
                pushController.currentMedia = localMedia;
            }
            if (PictureMimeType.isVideo(localMedia.getMimeType())) {
                if (isPushTarget()) {
                    // The item's duration becomes the seek bar's range for this video.
                    totalDuration = (int) localMedia.getDuration();
                    castMedia(localMedia, true);
                    // The play button is taken from the adapter's cached page view at the same
                    // index, so that list must line up with the media list.
                    castVideoStartButton = cachedViews.get(currentPosition).findViewById(R.id.cast_video_start_btn);
                    castVideoStartButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isPlaying) {
                                SDKManager.getInstance().pausePlay();
                                isPlaying = false;
                            } else {
                                // After the receiver has reported playing, a tap re-casts the
                                // video; before that, it resumes the paused player.
                                if (videoPlaying) castMedia(localMedia, true);
                                else SDKManager.getInstance().resumePlay();
                                isPlaying = true;
                            }
                        }
                    });
                } else {
                    // On the mirrored path, the controller drives the video inside the page's own
                    // view instead of pushing it.
                    pushController.initVideoView(cachedViews.get(currentPosition));
                }
            } else {
                // Images have no progress bar, so it is hidden for them.
                progressLayout.setVisibility(View.GONE);
                if (isPushTarget()) {
                    castMedia(localMedia, false);
                } else {
                    if (pushController != null) {
                        pushController.stopPlayer();
                    }
                }
            }
            // Recasting is registered unless a screen cast is running while the mirror is paused.
            if (!SDKManager.getInstance().isCastScreening(LOG_TAG) || !SDKManager.getInstance().isMirrorPause) {
                if (recastPhotos == null) {
                    List<LocalMedia> push = pagerAdapter.getMediaList();
                    recastPhotos = new ArrayList<>(push.size());
                    for (LocalMedia mediaModel : push) {
                        String src = mediaModel.getPath();
                        String url = MediaCache.getInstance().getExtras().get(src);
                        ReCastPhotoInfo info = new ReCastPhotoInfo();
                        info.setPath(src);
                        info.setUrl(url);
                        recastPhotos.add(info);
                    }
                }
                // The full list is sent as JSON with the current index, so the recast can restart
                // from this item.
                ReCastManager.INSTANCE.startPush(currentPosition, GsonUtil.toJson(recastPhotos));
            }
            // Marks the cast as this media cast; onPause sets it back to 0 when a screen cast
            // takes over again.
            PlayStateManager.INSTANCE.setCastType(1);
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }

    }

    /**
     * Drops milliseconds first, then splits, e.g. 125400 becomes 125 s, which is {2, 5}.
     */
    private int[] toMinutesAndSeconds(int duration) {
        duration /= 1000;
        int minute = duration / 60;
        int seconds = duration % 60;
        return new int[]{minute, seconds};
    }

    /**
     * Action 1 pauses the controller's player and action 2 resumes it; other actions are only
     * logged.
     */
    @LeboSubscribe
    public void onAdEvent(AdEvent adEvent) {
        LePlayLog.i(LOG_TAG, "onAdEvent:" + adEvent.action);
        if (adEvent.action == 1) {
            if (pushController != null) {
                pushController.pausePlayer();
            }
        } else if (adEvent.action == 2) {
            if (pushController != null) {
                pushController.resumePlayer();
            }
        }
    }

    /**
     * Cast state 13 closes the whole preview through exitPreview.
     */
    @LeboSubscribe
    public void onCastEvent(CastEvent event) {
        if (event.castState == 13) {
            exitPreview();
        }
    }

    /**
     * Sends the page-view event with page type 36 in a one-element JSON array; failures are only
     * logged.
     */
    private void reportCastPageView() {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("cast_page_type", 36);
            array.put(object);
            DataReportBaseHelper.Companion.getInstance().pageViewEvent("cast_page", DataReportBaseHelperExtKt.getCurrentPage(), null, array.toString(), null);
        } catch (Exception ex) {
            LePlayLog.w(LOG_TAG, ex);
        }
    }

    /**
     * On API 23 and above, shows an explanation popup at the top for up to 5 seconds, while the
     * activity is still alive, then asks for RECORD_AUDIO with request code 5000.
     */
    private void requestRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                final PermissionInfoWindow xPopup = new PermissionInfoWindow(this, Manifest.permission.RECORD_AUDIO);
                if (Utils.isLiving(this)) {
                    xPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                    // The delayed dismissal runs through messageHandler, so onDestroy removes it
                    // along with the other pending work.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (xPopup.isShowing()) xPopup.dismiss();
                        }
                    }, 5000);
                }
            }

            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 5000);
        }
    }

    /**
     * Routes each touch: closes the play-mode popup, leaves gallery touches local, and otherwise
     * copies the touch to the external preview before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // A press outside both the popup and its icon only closes the popup and is not passed on,
        // so the same tap does not also hit the page.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && playModePopup.getVisibility() == View.VISIBLE &&
                !ScreenUtils.isTouchPointInView(playModePopup, x, y) && !ScreenUtils.isTouchPointInView(playModeIcon, x, y)) {
            playModePopup.setVisibility(View.GONE);
            return false;
        }
        // Touches on the visible thumbnail strip skip the controller, so scrolling the strip does
        // not move the external preview.
        if (bottomGallery.getVisibility() == View.VISIBLE
                && ScreenUtils.isTouchPointInView(bottomGallery, x, y)) {
            LePlayLog.i(LOG_TAG, "touch area is not picture!");
            return super.dispatchTouchEvent(event);
        }
        // Other touches reach the controller first, then the normal views, so both previews react
        // to the same gesture.
        if (pushController != null) {
            pushController.dispatchPreviewTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_external_preview;
    }

    @Override
    protected void initData() {

    }

    /**
     * Wires all views, builds the media list and controller, schedules the first selection and
     * starts the cast; any exception is logged and leaves the screen partly set up.
     */
    @Override
    protected void initView() {
        try {
            StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#1D1D1D"), false);
            LeboEvent.getDefault().register(this);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
            setUseDart(false);

            ViewConfiguration.get(this);
            // 初始化imageEngine
            PictureSelectionConfig.imageEngine = GlideEngine.getInstance();

            // 图片预览时屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View ivStopView = $(R.id.picture_cast_stop_ib);
            ViewExtKt.roundCorner(ivStopView, Utils.dip2px(this, 8), false);
            ivStopView.setOnClickListener(this);
            $(R.id.pictureLeftBack).setOnClickListener(this);
            $(R.id.add_iv).setOnClickListener(this);
            $(R.id.create_space_iv).setOnClickListener(this);
            vipGuard = (VipGuardContainer) $(R.id.widgetVipGuard);
            titleBar = (ViewGroup) $(R.id.title_bar);
            bottomGallery = (ViewGroup) $(R.id.llBottomGallery);
            titleBar.setOnClickListener(this);
            bottomGallery.setOnClickListener(this);

            autoPlayTipsGroup = (ViewGroup) $(R.id.groupAutoPlayTips);
            // The auto-play hint shows only for push targets until its close button saves the
            // guide flag.
            if (!SpUtils.getBoolean("guide_cast_photo_auto_play", false) && isPushTarget()) {
                autoPlayTipsGroup.setVisibility(View.VISIBLE);
            }
            $(R.id.ivTipsClose).setOnClickListener(this);
            progressLayout = (LinearLayout) $(R.id.progress_ll);
            currTimeView = (TextView) $(R.id.curr_time);
            totalTimeView = (TextView) $(R.id.total_time);
            seekBar = (SeekBar) $(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(this);
            galleryRecycler = (RecyclerView) $(R.id.rv_gallery);
            int unit = Utils.dip2px(this, 4);
            TextView numTv = (TextView) $(R.id.num_tv);
            playModeIcon = (ImageView) $(R.id.ivPlayModeSetting);
            playModePopup = (ViewGroup) $(R.id.llPlayModePop);
            manualPlayGroup = (ViewGroup) $(R.id.llPlayByManual);
            autoPlayGroup = (ViewGroup) $(R.id.llPlayByAuto);
            playSettingGroup = (ViewGroup) $(R.id.llPlaySetting);

            playModeIcon.setOnClickListener(this);
            manualPlayGroup.setOnClickListener(this);
            autoPlayGroup.setOnClickListener(this);
            playSettingGroup.setOnClickListener(this);
            playModePopup.setVisibility(View.GONE);
            ViewExtKt.roundCorner(playModePopup, unit * 3, false);
            ViewExtKt.roundCorner(manualPlayGroup, unit * 2, false);
            ViewExtKt.roundCorner(autoPlayGroup, unit * 2, false);
            ViewExtKt.roundCorner(playSettingGroup, unit * 2, false);

            previewPager = (PreviewViewPager) $(R.id.preview_pager);
            previewPager.addOnPageChangeListener(pageChangeListener);
            // Pages turn with the cube transformer, drawn in reverse order.
            previewPager.setPageTransformer(true, BasePageTransformer.getPageTransformer(Transformer.Cube));
            galleryAdapter = new PicturePreviewGalleryAdapter();
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            galleryRecycler.setLayoutManager(layoutManager);
            galleryRecycler.addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE,
                    DesityUtils.dip2px(this, 8), false));
            galleryRecycler.setAdapter(galleryAdapter);
            galleryAdapter.setItemClickListener((position, item, view) -> {
                onGalleryItemClick(position, item, view);
            });

            // A copy of the cached list, so setImages below and later adapter changes never share
            // the cache's own list object.
            List<LocalMedia> mediaList = new ArrayList<>(MediaCache.getInstance().getVideos());
            // A receiver that takes no pushes (a PC) gets the private mode: it mirrors the expansion screen's
            // view of the media while the phone shows this page.
            if (!isPushTarget() && PictureExpansion.getInstance() == null) {
                List<String> paths = new ArrayList<>();
                for (LocalMedia media : mediaList) {
                    paths.add(media.getPath());
                }
                // Created only when no instance exists yet, from the local paths of every item.
                new PictureExpansion(this, paths);
            }
            // Obtained after the expansion above exists, so the controller and the preview list
            // use the same media.
            pushController = PictureExternalScreenController.getInstance();
            galleryAdapter.setMediaList(mediaList);
            numTv.setText(String.valueOf(mediaList.size()));
            setupPreviewList(mediaList);
            // The intent's position is used unless the cache already held images and the new list
            // is longer; then the start index is the first item past them, e.g. 3 images and 5
            // items start at index 3.
            currentPosition = getIntent().getIntExtra("position", 0);
            int imageSize = MediaCache.getInstance().getImages().size();
            if (imageSize > 0 && mediaList.size() > imageSize) {
                currentPosition = imageSize;
            }
            MediaCache.getInstance().setImages(mediaList);
            // Deferred until the pager has run its message queue; the explicit onPageSelected
            // makes the first cast happen even when the index is already 0.
            previewPager.post(new Runnable() {
                @Override
                public void run() {
                    LePlayLog.i(LOG_TAG, "setCurrentItem=" + currentPosition);
                    previewPager.setCurrentItem(currentPosition);
                    pageChangeListener.onPageSelected(currentPosition);
                }
            });

            // Set before resumeCast and the first cast, so player callbacks from those casts reach
            // this listener.
            SDKManager.getInstance().setPlayerListener(playerListener);
            if (isPushTarget()) {
                playModeIcon.setVisibility(View.VISIBLE);
                int playMode = SpUtils.getInt("push_play_mode", 0);
                // For DLNA receivers other than LoBo DLNA, the stored mode is overridden with
                // manual mode (0), matching startAutoPlay's refusal.
                if (SDKManager.getInstance().isDLNA() && !SDKManager.getInstance().isLoBoDLNA()) {
                    playMode = 0;
                }
                updatePlayModeViews(playMode);
            }
            // For push targets this returns at once; the first cast then comes from the posted
            // page selection.
            resumeCast();
            showBottomBar();
            reportCastPageView();
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * Saves the chosen mode, redraws the popup, reports it, and restarts auto play from the
     * current page if the new mode turned it on.
     */
    private void setPlayMode(int playMode) {
        SpUtils.putInt("push_play_mode", playMode);
        updatePlayModeViews(playMode);
        // Manual mode (0) reports 1441 and auto mode (1) reports 1442.
        reportCastButtonClick(playMode == 0 ? 1441 : 1442);
        // Stopped first so a switch never leaves an old timer running alongside the new one.
        stopAutoPlay();
        // For a video page, the next page is taken only if the video already played; an image page
        // restarts the timer.
        if (PushAutoPlayManager.INSTANCE.isAutoPlay()) {
            if (PictureMimeType.isVideo(pagerAdapter.getMediaList().get(currentPosition).getMimeType())) {
                if (videoPlaying) playNextPage();
            } else {
                startAutoPlay();
            }
        }
    }

    /**
     * Mode 0 releases auto play and mode 1 rebuilds its playlist; any other value only registers
     * the listener.
     */
    private void updatePlayModeViews(int playMode) {
        // Registered on every call, before either mode branch.
        PushAutoPlayManager.INSTANCE.registerPlayListener();
        if (playMode == 0) {
            manualPlayGroup.setBackgroundColor(Color.parseColor("#F0F0F0"));
            autoPlayGroup.setBackgroundColor(Color.TRANSPARENT);
            playModeIcon.setImageResource(R.drawable.ic_pic_play);
            PushAutoPlayManager.INSTANCE.releaseAutoPlay();
        } else if (playMode == 1) {
            autoPlayGroup.setBackgroundColor(Color.parseColor("#F0F0F0"));
            manualPlayGroup.setBackgroundColor(Color.TRANSPARENT);
            playModeIcon.setImageResource(R.drawable.ic_pic_play_circle);
            List<LocalMedia> medias = pagerAdapter.getMediaList();
            // With no media, auto mode is drawn but the playlist is never set up.
            if (medias == null || medias.isEmpty()) return;
            List<AutoPlayInfo> playInfos = new ArrayList<>(medias.size());
            boolean isMirror = isMirrorConnected();
            for (LocalMedia media : medias) {
                AutoPlayInfo info = new AutoPlayInfo();
                // Same source rule as castMedia: the cached URL with the mirror connection, the
                // local path otherwise.
                if (isMirror) {
                    Map<String, String> extras = MediaCache.getInstance().getExtras();
                    info.setPath(extras.get(media.getPath()));
                } else {
                    info.setPath(media.getPath());
                }
                info.setVideo(PictureMimeType.isVideo(media.getMimeType()));
                playInfos.add(info);
            }
            // The playlist starts at the current page and calls autoPlayRunnable to advance, then
            // the foreground service is started.
            PushAutoPlayManager.INSTANCE.initAutoPlay(currentPosition, playInfos, autoPlayRunnable);
            ModuleFunHelper.INSTANCE.startForegroundService(this);
        }
    }

    /**
     * Scrolls the phone's own zoomed image in step with the external one; direction codes follow
     * the key handlers (down 0, up 1, left 2, right 3).
     */
    private void applyImageZoom(int scrollDirection, int touchX, int touchY) {
        if (previewPager == null) {
            return;
        }
        // Pages must carry their position as tag; if none matches, nothing happens. preview_image
        // must be a LargeImageView or the cast throws.
        View pageView = previewPager.findViewWithTag(currentPosition);
        if (pageView == null) {
            return;
        }
        View imageView = pageView.findViewById(R.id.preview_image);
        ((LargeImageView) imageView).scrollByDirection(scrollDirection, touchX, touchY);
    }

    /**
     * Advances one page and wraps, e.g. with 5 items index 4 goes to 0; an empty adapter is left
     * alone.
     */
    private void playNextPage() {
        int adapterSize = pagerAdapter.getCount();
        if (adapterSize == 0) return;
        int next = previewPager.getCurrentItem() + 1;
        next %= adapterSize;
        // With a single item, next equals current, so a video is re-selected to play it again and
        // a lone image stays put.
        if (next == previewPager.getCurrentItem()) {
            if (PictureMimeType.isVideo(pagerAdapter.getMediaList().get(next).getMimeType())) {
                pageChangeListener.onPageSelected(next);
            }
        } else {
            previewPager.setCurrentItem(next);
        }
    }

    /**
     * Undoes the phone-side zoom on the current page, using the same tag lookup and cast as
     * applyImageZoom.
     */
    private void resetCurrentImageZoom() {
        if (previewPager == null) {
            return;
        }
        View pageView = previewPager.findViewWithTag(currentPosition);
        if (pageView == null) {
            return;
        }
        View imageView = pageView.findViewById(R.id.preview_image);
        ((LargeImageView) imageView).resetView();
    }

    /**
     * Maps receiver key events onto the external controller and this pager; back and menu are only
     * logged or ignored.
     */
    private void registerControllerKeyListener() {
        SDKManager.getInstance().setControlKeyEventListener(new ControllerKeyEventListener() {
            @Override
            public void backEvent() {
                LePlayLog.i(LOG_TAG, "onBackPressed=2");
            }

            @Override
            public void menuEvent() {
            }

            // Up and down zoom the external image, then mirror the step on the phone page, using
            // the controller image's measured size as the anchor point.
            @Override
            public void upEvent() {
                if (pushController != null) {
                    pushController.zoomPreviewImage(1);
                    LePlayLog.i(LOG_TAG, "pic up event");

                    View imageView = pushController.findPreviewImageView();
                    if (imageView != null) {
                        applyImageZoom(1, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                    }
                }
            }

            @Override
            public void downEvent() {
                if (pushController != null) {
                    pushController.zoomPreviewImage(0);
                    LePlayLog.i(LOG_TAG, "pic donw event");

                    View imageView = pushController.findPreviewImageView();
                    if (imageView != null) {
                        applyImageZoom(0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                    }
                }
            }

            // A playing video rewinds; a stopped video goes back a page; an image scrolls left,
            // and pages back only when the controller reports the scroll handled while still
            // zoomed.
            @Override
            public void leftEvent() {
                if (pushController != null) {
                    if (pushController.videoView != null) {
                        if (pushController.isPlaying) {
                            pushController.fastRewind();
                        } else {
                            previewPager.setCurrentItem(currentPosition - 1);
                            LePlayLog.i(LOG_TAG, "pic left event, prev page");
                        }
                    } else {
                        View imageView = pushController.findPreviewImageView();
                        if (imageView != null) {
                            applyImageZoom(2, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                        }

                        LePlayLog.i(LOG_TAG, "pic left event, scroll to left");
                        // Both controller checks must be true before the pager moves back a page.
                        if (pushController.zoomPreviewImage(2) && pushController.isPreviewZoomed()) {
                            previewPager.setCurrentItem(currentPosition - 1);
                        }
                    }
                }
            }

            // For a video this clicks the controller's play button; for an image it resets zoom on
            // both screens.
            @Override
            public void okEvent() {
                if (pushController != null) {
                    boolean isVideo = pushController.currentMedia != null && PictureMimeType.isVideo(pushController.currentMedia.getMimeType());
                    if (isVideo) {
                        if (pushController.playButton != null) {
                            pushController.playButton.performClick();
                        }
                    } else {
                        LePlayLog.i(LOG_TAG, "pic ok event, mock double and zoom");
                        pushController.resetPreviewImage();
                        resetCurrentImageZoom();
                    }
                }
            }

            // Mirror of leftEvent: fast forward, next page, or scroll right, then page forward
            // under the same two checks.
            @Override
            public void rightEvent() {
                if (pushController != null) {
                    if (pushController.videoView != null) {
                        if (pushController.isPlaying) {
                            pushController.fastForward();
                        } else {
                            previewPager.setCurrentItem(currentPosition + 1);
                            LePlayLog.i(LOG_TAG, "pic right event, next page");
                        }
                    } else {
                        View imageView = pushController.findPreviewImageView();
                        if (imageView != null) {
                            applyImageZoom(3, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                        }

                        LePlayLog.i(LOG_TAG, "pic right event, scroll to right");
                        if (pushController.zoomPreviewImage(3) && pushController.isPreviewZoomed()) {
                            previewPager.setCurrentItem(currentPosition + 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posted so the view exists in the layout when it is registered; SDK touch events are replayed
     * through dispatchTouchEvent and follow the same routing as local touches.
     */
    private void registerTouchListener(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SDKManager.getInstance().setControlTouchEventListener(view,
                            event -> {
                                if (event != null) {
                                    dispatchTouchEvent(event);
                                }
                            }
                    );
                } catch (Exception e) {
                    LePlayLog.w(LOG_TAG, e);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * While a screen cast runs, returns the controller to grid mode, stops its player, drops the
     * key listener and finishes; otherwise default back handling.
     */
    @Override
    public void onBackPressed() {
        LePlayLog.w(LOG_TAG, "onBackPressed=");
        if (SDKManager.getInstance().isCastScreening(LOG_TAG)) {
            if (pushController != null) {
                pushController.switchMode(PictureExternalScreenController.MODE_GRID);
                pushController.stopPlayer();
            }
            SDKManager.getInstance().setControlKeyEventListener(null);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back from the title bar also closes every activity, not just this one.
        if (id == R.id.pictureLeftBack) {
            onBackPressed();
            ActivityUtils.getInstance().exitAllActivitys();
            LePlayLog.i(LOG_TAG, "onBackPressed=1");
        } else if (id == R.id.add_iv) {
            onBackPressed();
            LePlayLog.i(LOG_TAG, "onBackPressed=2");
        } else if (id == R.id.picture_cast_stop_ib) {
            showStopCastDialog();
        } else if (id == R.id.create_space_iv) {
            // Returns RESULT_OK to the caller and finishes without stopping any cast.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.ivPlayModeSetting) {
            // For DLNA receivers other than LoBo DLNA, a dialog explains that play modes are not
            // supported instead of opening the popup.
            if (SDKManager.getInstance().isDLNA() && !SDKManager.getInstance().isLoBoDLNA()) {
                ModuleFunHelper.INSTANCE.showPushPlayModeUnSupportDialog(this);
            } else {
                if (playModePopup.getVisibility() == View.VISIBLE) {
                    playModePopup.setVisibility(View.GONE);
                } else {
                    playModePopup.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.llPlayByManual) {
            setPlayMode(0);
            playModePopup.setVisibility(View.GONE);
        } else if (id == R.id.llPlayByAuto) {
            setPlayMode(1);
            playModePopup.setVisibility(View.GONE);
        } else if (id == R.id.llPlaySetting) {
            playModePopup.setVisibility(View.GONE);
            AutoPlayIntervalDialog dialog = new AutoPlayIntervalDialog(this);
            dialog.show(getSupportFragmentManager(), "autoPlayIntervalDialog");
        } else if (id == R.id.ivTipsClose) {
            // Saves the guide flag so initView does not show the hint again.
            SpUtils.putBoolean("guide_cast_photo_auto_play", true);
            autoPlayTipsGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Only a finishing activity stops the push; if a screen cast is still running, it is restarted
     * and the cast type set back to 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            ReCastManager.INSTANCE.stopPush(false);
            if (SDKManager.getInstance().isCastScreening(LOG_TAG)) {
                ReCastManager.INSTANCE.startCastScreen();
                PlayStateManager.INSTANCE.setCastType(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tears down in this order: auto-play callback, pending handler work, player listener, event
     * bus, then the controller's player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped so PushAutoPlayManager no longer holds autoPlayRunnable after destruction.
        PushAutoPlayManager.INSTANCE.clearAutoPlayCallback();
        // Removes every delayed runnable, such as the 500 ms next-page step and the 5-second popup
        // dismissal, so none run after destruction.
        messageHandler.removeCallbacksAndMessages(null);
        SDKManager.getInstance().removeListener(playerListener);
        LeboEvent.getDefault().unRegister(this);
        if (pushController != null) {
            pushController.pausePlayer();
            // A plain finish only pauses the player; after exitPreview it is also stopped and
            // released.
            if (exiting) {
                stopPlayVideo();
            }
        }
        if (vipGuard != null) {
            vipGuard.recycle();
        }
    }

    /**
     * Stops the controller's player and then releases it.
     */
    private void stopPlayVideo() {
        LePlayLog.i(LOG_TAG, "stopPlayVideo++++++++");
        if (pushController != null) {
            pushController.stopPlayer();
            pushController.release();
        }
    }

    /**
     * Only user drags update the label, scaling the percentage by totalDuration, e.g. 40 of 250000
     * ms shows "01:40".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int progressLen = progress * totalDuration / 100;
            this.seekBar.setMax(100);
            int[] time = toMinutesAndSeconds(progressLen);
            String time1 = String.format("%02d:%02d", time[0], time[1]);
            currTimeView.setText(time1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Recomputes the time from the final thumb position, updates the label, logs the values and
     * seeks; failures are only logged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int progress = seekBar.getProgress();
            int progressLen = progress * totalDuration / 100;
            this.seekBar.setMax(100);
            int[] time = toMinutesAndSeconds(progressLen);
            String time1 = String.format("%02d:%02d", time[0], time[1]);
            currTimeView.setText(time1);
            LePlayLog.i(LOG_TAG, "seek = " + progress + ",totalLen =" + totalDuration + ",progressLen =" + progressLen);
            // The seek uses the value shown in the label, in the seconds that seekTo takes.
            LelinkSourceSDK.getInstance().seekTo(progressLen / 1000);
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    @Override
    public void onPreviewEvent() {

    }

    /**
     * Normal back handling runs first, then every activity is closed, and the result of the normal
     * handling is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean handleBack = super.onKeyDown(keyCode, event);
            ActivityUtils.getInstance().exitAllActivitys();
            return handleBack;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scrolls the thumbnail strip so the selected item sits near the middle.
     */
    private void scrollGalleryTo(int position) {
        if (galleryRecycler == null) return;
        int width = galleryRecycler.getWidth();
        // Before layout the width is 0, so the scroll waits for a layout pass with a real width,
        // removes that listener and calls itself again.
        if (width == 0) {
            galleryRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int width = right - left;
                    if (width > 0) {
                        galleryRecycler.removeOnLayoutChangeListener(this);
                        scrollGalleryTo(position);
                    }
                }
            });
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) galleryRecycler.getLayoutManager();
        if (manager == null) return;
        int padding = Utils.dip2px(this, 34);
        // Half the strip width less the 34 dp padding, e.g. a width of 1080 px with a 102 px
        // padding places the item 438 px from the start.
        int offset = width / 2 - padding;
        manager.scrollToPositionWithOffset(position, offset);
    }
}
