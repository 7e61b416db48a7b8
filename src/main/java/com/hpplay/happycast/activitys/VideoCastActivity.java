/*
 * Casts a list of videos, either local files or live channel URLs, to the connected receiver
 * through LelinkSourceSDK, and shows play/pause, seek, volume, previous/next and loop-mode
 * controls. initData reads the list and start index from the intent and sends a delayed loop
 * message to MyHandler. The handler calls videoCasting, which shows a preview and a loading
 * spinner, pauses the SDK, and after two seconds calls startPlay to build a LelinkPlayerInfo and
 * start playback. playerListenerTemp is registered only between onResume and onPause. Its
 * callbacks drive the UI, and playNext moves position on according to the loop mode. Error 211026
 * opens ScreenCodeWindow, and the code entered there comes back through the handler as
 * START_CODE_PLAYER, which recasts the current item with that code.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hpplay.SourceDataReport;
import com.hpplay.common.listeners.NoDoubleClickListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.VideoCastingActivity;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.util.CacheUtils;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.happycast.util.UriUtils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.gartaren.liveing2.net.entity.LiveBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoCastActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "VideoCastActivity";
    /**
     * Message what-values handled by MyHandler: LOOP_ONE_BY_ONE casts the item at position, or
     * finishes the activity once position is past the end; LOOP_BY_SINGLE recasts the same item.
     */
    private static final int LOOP_ONE_BY_ONE = 1;
    private static final int LOOP_BY_SINGLE = 2;
    /**
     * SHOW_CODE_WINDOW opens the code input popup; START_CODE_PLAYER recasts the current item with
     * the code text carried in msg.obj.
     */
    private static final int SHOW_CODE_WINDOW = 8;
    private static final int START_CODE_PLAYER = 9;
    /**
     * Preferences file name, taken from VideoCastingActivity's class name; the videoMode key
     * holding the loop mode is read from and written to this file.
     */
    public static final String SP_NAME = VideoCastingActivity.class.getName();
    private TextView videoVoiceMinusTv, videoProgressTv;
    private SeekBar videoProgressSeekBar, videoSeekBar;
    private ImageView videoPauseImg, videoLoadingImg, videoPlayModeIv, video_default_iv, video_frame_iv;
    private TextView videoBackTv, videoFastTv, video_name_text;
    private TextView videoCurTimeText, videoTotalTimeText, videoVoicePlusTv;
    private SharedPreferences sharedPreferences;
    /**
     * Paths or URLs to cast, taken from the intent; position indexes this list and, for live
     * channels, liveNameList and liveIcons too.
     */
    private List<String> videoList = null;
    /**
     * Tracked from SDK callbacks and button presses; both pause controls decide whether to pause
     * or resume from this flag rather than asking the SDK.
     */
    private boolean isPlaying;
    /**
     * Created with the activity on the main thread, so delayed runnables posted here touch views
     * safely; it carries both the loop and code messages and every delayed UI step.
     */
    private Handler handler = new MyHandler(this);
    private int position = 0;
    /**
     * 0 plays through the list and 1 repeats the current item; any other stored value makes
     * initData send no start message and playNext do nothing.
     */
    private int videoLoopMode = 0;
    /**
     * True when a new item has been chosen. It makes videoCasting draw the preview and makes the
     * next onStart run the intro animation once.
     */
    private boolean videoChanged = true;
    /**
     * Set when onPositionUpdate has already advanced at the last second, so that onCompletion does
     * not advance again; startPlay clears it for each new item.
     */
    private boolean isUpdateCompleted = false;
    private boolean isShowing;
    private boolean isLocalVideo = true;
    private LinearLayout videoProgressll, videoControlll;
    private List<String> liveNameList = new ArrayList<>();
    private List<String> liveIcons = new ArrayList<>();
    private ImageView cast_video_back_iv;
    /**
     * Time of the last accepted tap on videoControlll; a second tap within 1500 ms toggles
     * play/pause.
     */
    private long firstTime = 0;

    /**
     * SDK playback callbacks. View changes are wrapped in runOnUiThread so they run on the main
     * thread whichever thread delivers the callback.
     */
    INewPlayerListener playerListenerTemp = new INewPlayerListener() {

        @Override
        public void onLoading(CastBean castBean) {
            LePlayLog.i(TAG, "onLoading");
        }

        @Override
        public void onStart(CastBean castBean) {
            try {
                LePlayLog.i(TAG, "onStart");
                SourceDataReport.getInstance().connectEventReport("61");
                isPlaying = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (videoPauseImg != null) {
                                videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                });
                // Only the first onStart after an item change runs the intro. Clearing the flag
                // here stops later onStart callbacks, such as after a resume, from replaying the
                // animation.
                if (videoChanged) {
                    videoChanged = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                video_default_iv.clearAnimation();
                                video_default_iv.setVisibility(View.VISIBLE);
                                if (video_name_text != null) {
                                    // The label is built from two string resources placed around
                                    // the name of the currently connected receiver.
                                    video_name_text.setText(getString(R.string.current_played) +
                                            SDKManager.getInstance().getOnConnectServiceInfo().getName() + getString(R.string.current_played_name));
                                }
                                videoLoadingImg.clearAnimation();
                                videoLoadingImg.setVisibility(View.INVISIBLE);
                                // Shrinks the frame view with fill-after, so it keeps that end
                                // state until translate slides it away 500 ms later.
                                Animation myAnimation = AnimationUtils.loadAnimation(VideoCastActivity.this, R.anim.belittlesmall);
                                myAnimation.setFillAfter(true);
                                video_frame_iv.startAnimation(myAnimation);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    });
                    // After 500 ms the frame view slides 2000 px upward; the handler runs this on
                    // the main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            translate(video_frame_iv);
                        }
                    }, 500);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onPause(CastBean castBean) {
            LePlayLog.i(TAG, "onPlayPause");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isPlaying is changed inside the UI runnable, so a tap handled just before
                    // this runs still sees the old value.
                    isPlaying = false;
                    videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                }
            });
        }

        @Override
        public void onCompletion(CastBean castBean, int code) {
            LePlayLog.i(TAG, "onCompletion");
            // When onPositionUpdate has already called playNext for this item, the completion is
            // ignored so that position is not advanced twice.
            if (isUpdateCompleted) {
                return;
            }
            playNext();
        }

        @Override
        public void onStop(CastBean castBean) {
            // A stop reported by the SDK closes this screen, whether the stop came from the stop
            // button, the back key or elsewhere.
            VideoCastActivity.this.finish();
            LePlayLog.i(TAG, "onPlayStop");
        }

        @Override
        public void onSeekComplete(CastBean castBean, int position) {
            LePlayLog.i(TAG, "onSeek position=" + position);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After a seek, if CacheUtils.oomTrend returns true for this activity,
                        // Glide4Helper's leakMemoryCache is called; any failure is only logged.
                        if (CacheUtils.oomTrend(VideoCastActivity.this)) {
                            Glide4Helper.getInstance().leakMemoryCache();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onInfo(CastBean castBean, int what, int extra) {
            LePlayLog.i(TAG, "onInfo");
        }

        @Override
        public void onInfo(CastBean castBean, int type, String obj) {
        }

        @Override
        public void onError(CastBean castBean, int type, final int errorcode) {
            try {
                // Every error clears isPlaying, but only error code 211026 gets further handling:
                // the handler is asked to show the code input window.
                isPlaying = false;
                LePlayLog.i(TAG, "onError  what = " + type + ",extra =" + errorcode);

                if (211026 == errorcode) {
                    if (handler != null) {
                        handler.sendEmptyMessage(SHOW_CODE_WINDOW);
                    }
                    return;
                }

            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onVolumeChanged(CastBean castBean, float percent) {
            LePlayLog.i(TAG, "onVolumeChanged");
        }

        @Override
        public void onPositionUpdate(CastBean castBean, final long duration, final long position) {
            LePlayLog.i(TAG, "duration = " + duration + ",position = " + position);
            // Treats the second before the end as completion. With duration 120 and position 119,
            // it sets isUpdateCompleted and calls playNext, so the later onCompletion is skipped.
            if (duration - 1 == position) {
                isUpdateCompleted = true;
                playNext();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Updates are dropped while the reported position is still behind the last
                        // seek target, so the bar does not jump back to a stale value just after a
                        // drag. videoCasting resets seekPosition to 0 for each new cast.
                        if (position >= seekPosition) {
                            // The values are in seconds and are scaled to milliseconds because
                            // getMinuteAndSecond divides by 1000. For example, 125 becomes 125000,
                            // then {2, 5}, shown as 02:05.
                            int[] mArr = getMinuteAndSecond((int) duration * 1000);
                            int[] m1Arr = getMinuteAndSecond((int) position * 1000);
                            // The bar's max and progress are in seconds, which is why
                            // onStopTrackingTouch passes the progress straight to seekTo.
                            videoSeekBar.setMax((int) duration);
                            videoSeekBar.setProgress((int) position);
                            videoTotalTimeText.setText(String.format("%02d:%02d", mArr[0], mArr[1]));
                            videoCurTimeText.setText(String.format("%02d:%02d", m1Arr[0], m1Arr[1]));
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onRealVolumeChanged(CastBean castBean, int volume, int maxVolume) {
        }
    };
    /**
     * Seek target in seconds, set in onStopTrackingTouch; onPositionUpdate ignores positions below
     * it.
     */
    long seekPosition = 0;

    /**
     * Prepares the UI for path and schedules startPlay two seconds later. A non-empty code means a
     * recast with a screen code. It is called from handler messages and from the previous/next
     * buttons.
     */
    private void videoCasting(final String path, final String code) {
        try {
            seekPosition = 0;
            videoSeekBar.setProgress(0);
            LePlayLog.i(TAG, "path = " + path);
            // The preview and loading spinner run only for a new item or a code recast; a
            // single-loop repeat after the first start has videoChanged false and skips them.
            if (videoChanged || !TextUtils.isEmpty(code)) {
                LePlayLog.i(TAG, " displayImgByFistFrame");
                displayImgByFistFrame(path);
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loadinglong);
                operatingAnim.setInterpolator(new LinearInterpolator());
                if (videoLoadingImg != null) {
                    videoLoadingImg.setVisibility(View.VISIBLE);
                    videoLoadingImg.startAnimation(operatingAnim);
                }

                // For local files the total time is shown before playback starts; the value from
                // Utils.getLocalVideoDuration is treated as milliseconds, so 90500 gives {1, 30},
                // shown as 01:30.
                if (isLocalVideo) {
                    long duration = Utils.getLocalVideoDuration(path);
                    int[] dArr = getMinuteAndSecond((int) duration);
                    videoTotalTimeText.setText(String.format("%02d:%02d", dArr[0], dArr[1]));
                    LePlayLog.i(TAG, "duration = " + String.format("%02d:%02d", dArr[0], dArr[1]));
                }
            }

            // Current playback is paused first. The delayed step starts the new media only if
            // Utils.isLiving returns true for this activity at that moment.
            LelinkSourceSDK.getInstance().pause();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Utils.isLiving(VideoCastActivity.this)) {
                            startPlay(path, code);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }, TimeUnit.SECONDS.toMillis(2));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Callbacks reach this activity only while it is in the foreground; a completion reported
        // after onPause does not call playNext here.
        SDKManager.getInstance().setPlayerListener(playerListenerTemp);

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().removeListener(playerListenerTemp);
    }

    @Override
    protected void initData() {
        try {
            // Both extras have defaults: position 0 and local video true.
            position = getIntent().getIntExtra("position", 0);
            isLocalVideo = getIntent().getBooleanExtra("isLocalVideo", true);
            // For live channels, names and icons are read from the DataCacheUtil entry keyed by
            // Media's class name; displayImgByFistFrame indexes them by position. The loop-mode
            // button and state controls are hidden.
            if (!isLocalVideo) {
                List<LiveBean.Channels> channelsList = DataCacheUtil.getInstance().getCacheDataByKey(Media.class.getName(), LiveBean.ResultData.class).getChannels();
                for (LiveBean.Channels channel : channelsList) {
                    liveNameList.add(channel.NAME);
                    liveIcons.add(channel.getICON());
                }
                videoPlayModeIv.setVisibility(View.GONE);
                $(R.id.video_state_controller_rl).setVisibility(View.GONE);
            }
            videoList = getIntent().getStringArrayListExtra(Media.class.getName()); // the list the preview hands on
            sharedPreferences = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            video_name_text.setText(getString(R.string.video_hint_content));
            // Mode 0 (play through) is used when nothing has been stored yet.
            videoLoopMode = sharedPreferences.getInt("videoMode", 0);
            // The first cast starts one second after setup, through the message that matches the
            // loop mode.
            if (videoList != null && videoList.get(position) != null) {
                if (videoLoopMode == 0) {
                    handler.sendEmptyMessageDelayed(LOOP_ONE_BY_ONE, 1000);
                } else if (videoLoopMode == 1) {
                    handler.sendEmptyMessageDelayed(LOOP_BY_SINGLE, 1000);
                }
            }

            // The mode icon is set here and again in startPlay and the mode button, so all three
            // keep the same mapping of 0 and 1 to the two icons.
            if (videoLoopMode == 0) {
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
            } else if (videoLoopMode == 1) {
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Works as a double tap: the first tap only records the time, and a tap within 1500 ms
        // toggles. firstTime is not updated on a toggle, so taps at 0, 800 and 1200 ms toggle
        // twice.
        if (v.getId() == R.id.videoControlll) {
            long currentSystemTime = System.currentTimeMillis();
            if (currentSystemTime - firstTime > 1500) {
                firstTime = currentSystemTime;
            } else {
                LePlayLog.i(TAG, "layout isPlaying =" + isPlaying);
                if (isPlaying) {
                    LelinkSourceSDK.getInstance().pause();
                    isPlaying = false;
                    videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                } else {
                    LelinkSourceSDK.getInstance().resume();
                    isPlaying = true;
                    videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                }
            }
        }
    }

    @Override
    protected void initView() {
        cast_video_back_iv = (ImageView) $(R.id.cast_video_back_iv);
        videoPauseImg = (ImageView) $(R.id.videoPauseImg);
        videoLoadingImg = (ImageView) $(R.id.videoLoadingImg);
        videoPlayModeIv = (ImageView) $(R.id.videoPlayModeIv);
        video_default_iv = (ImageView) $(R.id.video_default_iv);
        video_frame_iv = (ImageView) $(R.id.video_frame_iv);
        videoBackTv = (TextView) $(R.id.videoBackTv);
        videoFastTv = (TextView) $(R.id.videoFastTv);
        videoCurTimeText = (TextView) $(R.id.videoCurentTime);
        videoTotalTimeText = (TextView) $(R.id.videoTotalTime);
        video_name_text = (TextView) $(R.id.video_hint_text);
        videoVoiceMinusTv = (TextView) $(R.id.videoVoiceMinusTv);
        videoVoicePlusTv = (TextView) $(R.id.videoVoicePlusTv);
        videoProgressll = (LinearLayout) $(R.id.videoProgressll);
        videoSeekBar = (SeekBar) $(R.id.videoSeekBar);
        videoProgressTv = (TextView) $(R.id.videoProgressTv);
        videoProgressSeekBar = (SeekBar) $(R.id.videoProgressSeekBar);
        videoControlll = (LinearLayout) $(R.id.videoControlll);
        try {
            // The activity handles its own seek bar events in onProgressChanged and
            // onStopTrackingTouch.
            videoSeekBar.setOnSeekBarChangeListener(this);
            videoSeekBar.setEnabled(true);
            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void setListener() {
        // Taps on this view go to widgetClick, which matches on its id.
        videoControlll.setOnClickListener(this);
        try {
            // Steps back one item, or at position 0 shows the first-video toast. Both animated
            // views are cleared first so the next preview starts from their laid-out state.
            videoBackTv.setOnClickListener(new NoDoubleClickListener(2500) {
                @Override
                public void OnMoreClick(View v) {
                    super.OnMoreClick(v);
                    try {
                        video_frame_iv.clearAnimation();
                        video_default_iv.clearAnimation();
                        if (position > 0) {
                            videoChanged = true;
                            position--;
                            LePlayLog.i(TAG, "position = " + position);
                            // videoChanged is set just above, so videoCasting redraws the preview
                            // for the earlier item.
                            videoCasting(videoList.get(position), "");
                        } else {
                            ToastUtils.toastMessage(VideoCastActivity.this, getString(R.string.first_video), 4);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }

                @Override
                public void OnMoreErrorClick() {

                }
            });

            // Steps forward one item. With three items, position 2 is the last one, so pressing
            // here shows the last-video toast instead.
            videoFastTv.setOnClickListener(new NoDoubleClickListener(2500) {
                @Override
                public void OnMoreClick(View v) {
                    super.OnMoreClick(v);
                    try {
                        video_frame_iv.clearAnimation();
                        video_default_iv.clearAnimation();
                        if (position < videoList.size() - 1) {
                            videoChanged = true;
                            position++;
                            LePlayLog.i(TAG, "position = " + position);
                            videoCasting(videoList.get(position), "");
                        } else {
                            ToastUtils.toastMessage(VideoCastActivity.this, getString(R.string.last_video), 4);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }

                @Override
                public void OnMoreErrorClick() {

                }
            });
            // Re-reads the stored mode, switches between 0 and 1, and saves it with apply.
            // playNext uses the new mode at once, while the receiver's loop setting changes at the
            // next startPlay.
            videoPlayModeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        videoLoopMode = sharedPreferences.getInt("videoMode", 0);
                        if (videoLoopMode == 0) {
                            videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
                            ToastUtils.toastMessage(VideoCastActivity.this, getResources().getString(R.string.loop_signle), 6);
                            videoLoopMode = 1;
                        } else if (videoLoopMode == 1) {
                            videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
                            ToastUtils.toastMessage(VideoCastActivity.this, getResources().getString(R.string.loop_onebyone), 6);
                            videoLoopMode = 0;
                        }
                        sharedPreferences.edit().putInt("videoMode", videoLoopMode).apply();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            // The volume toast is cancelled 500 ms later through ToastUtils.toastCancel.
            videoVoicePlusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LelinkSourceSDK.getInstance().addVolume();
                    try {
                        ToastUtils.toastMessage(VideoCastActivity.this, getResources().getString(R.string.volume_up), 8);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastCancel();
                            }
                        }, 500);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });

            videoVoiceMinusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LelinkSourceSDK.getInstance().subVolume();
                    try {
                        ToastUtils.toastMessage(VideoCastActivity.this, getResources().getString(R.string.volume_down), 9);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastCancel();
                            }
                        }, 500);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            // Same toggle as the double tap on videoControlll; the icon shows the state the local
            // flag now holds.
            videoPauseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LePlayLog.i(TAG, "pv isPlaying =" + isPlaying);
                    if (isPlaying) {
                        LelinkSourceSDK.getInstance().pause();
                        isPlaying = false;
                        videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                    } else {
                        LelinkSourceSDK.getInstance().resume();
                        isPlaying = true;
                        videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                    }
                }
            });
            cast_video_back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon only closes the screen, while the hardware back key in
                    // onKeyDown also calls stopPlay.
                    VideoCastActivity.this.finish();
                }
            });
            // The stop button is made visible here; pressing it calls SDKManager.stopPlay.
            $(R.id.stop_cast_ib).setVisibility(View.VISIBLE);
            $(R.id.stop_cast_ib).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKManager.getInstance().stopPlay();
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LePlayLog.i(TAG, "pv onStop");
        try {
            // Leaving the foreground clears Glide's memory cache and the caches handled by
            // CacheUtils.clearAllCache.
            Glide.get(this).clearMemory();
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Both views may still hold fill-after animations from onStart or the preview, so they
            // are cleared when the activity is destroyed.
            if (video_default_iv != null) {
                video_default_iv.clearAnimation();
            }
            if (video_frame_iv != null) {
                video_frame_iv.clearAnimation();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        LePlayLog.i(TAG, "pv onDestroy");
    }

    /**
     * Holds the activity only through a weak reference; once the activity is collected, incoming
     * messages are dropped at the null check.
     */
    static class MyHandler extends Handler {

        private final WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoCastActivity activity = (VideoCastActivity) mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case LOOP_ONE_BY_ONE:
                    try {
                        // playNext increments position before sending this message, so in a list
                        // of three, finishing index 2 makes position 3 and the activity finishes.
                        if (activity.position < activity.videoList.size()) {
                            activity.videoChanged = true;
                            LePlayLog.i(TAG, "position = " + activity.position);
                            activity.videoCasting(activity.videoList.get(activity.position), "");
                        } else {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case LOOP_BY_SINGLE:
                    try {
                        // videoChanged is not set here, so a repeat after the first start skips
                        // the preview and spinner in videoCasting.
                        activity.videoCasting(activity.videoList.get(activity.position), "");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case R.id.videoVoicePlusTv:
                    // These volume cases act only while isPlaying is true, unlike the volume
                    // buttons, which change volume in any state.
                    if (activity.isPlaying) {
                        LelinkSourceSDK.getInstance().addVolume();
                        try {
                            ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.volume_up), 8);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                    break;
                case R.id.videoVoiceMinusTv:
                    if (activity.isPlaying) {
                        LelinkSourceSDK.getInstance().subVolume();
                        try {
                            ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.volume_down), 9);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                    break;
                case SHOW_CODE_WINDOW:
                    activity.showScreenCodeWindow();
                    break;
                case START_CODE_PLAYER:
                    // msg.obj holds the text entered in ScreenCodeWindow; because the code is
                    // non-empty, videoCasting redraws the preview and spinner before recasting.
                    String data1 = (String) (msg.obj);
                    try {
                        String url = activity.videoList.get(activity.position);
                        LePlayLog.i(TAG, "url = " + url + "code = " + data1);
                        activity.videoCasting(url, data1);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            LePlayLog.i(TAG, "progress = " + progress);
            int[] mArr = getMinuteAndSecond(progress * 1000);
            String str = String.format("%02d:%02d", mArr[0], mArr[1]);
            if (fromUser) {
                try {
                    videoProgressll.setVisibility(View.VISIBLE);
                    // Panel text such as 01:05/03:20, where the right part is copied from the
                    // total-time label.
                    videoProgressTv.setText(str + "/" + videoTotalTimeText.getText().toString());
                    videoCurTimeText.setText(String.format("%02d:%02d", mArr[0], mArr[1]));
                    if (videoProgressSeekBar != null) {
                        videoProgressSeekBar.setMax(seekBar.getMax());
                        videoProgressSeekBar.setProgress(progress);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            seekPosition = seekBar.getProgress();
            LelinkSourceSDK.getInstance().seekTo(seekBar.getProgress());
            LePlayLog.i(TAG, "seek = " + seekBar.getProgress());
            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoProgressll.setVisibility(View.INVISIBLE);
                }
            }, 500);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }


    }

    /**
     * Slides the view 2000 px up over one second and keeps it there through fill-after.
     */
    public void translate(View v) {
        try {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -2000);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            v.setAnimation(animation);
            v.startAnimation(animation);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Builds player info from SDKManager, then sets the loop mode, the optional code option, the
     * source, the type and the connected receiver before starting the media.
     */
    private void startPlay(String path, String code) {
        try {
            LelinkPlayerInfo lelinkPlayerInfo = SDKManager.getInstance().initPlayerInfo();
            LePlayLog.i(TAG, "play mode=" + videoLoopMode);
            if (videoLoopMode == 0) {
                lelinkPlayerInfo.setLoopMode(0);
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
            } else if (videoLoopMode == 1) {
                lelinkPlayerInfo.setLoopMode(1);
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
            }

            if (!TextUtils.isEmpty(code)) {
                // 投屏码
                lelinkPlayerInfo.setOption(65542, code);
            }

            // On API 29 and above, local files are passed as the Uri from UriUtils.getVideoUri;
            // below that, as a plain file path.
            if (isLocalVideo) {
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri uri = UriUtils.getVideoUri(this, path);
                    lelinkPlayerInfo.setLoaclUri(uri);
                } else {
                    lelinkPlayerInfo.setLocalPath(path);
                }
            } else {
                lelinkPlayerInfo.setUrl(path);
            }

            lelinkPlayerInfo.setType(102);
            lelinkPlayerInfo.setLelinkServiceInfo(SDKManager.getInstance().getOnConnectServiceInfo());
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
            SourceDataReport.getInstance().connectEventReport("6");
            // Cleared after the start call so that this item's last-second or completion callback
            // can advance again.
            isUpdateCompleted = false;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Puts the pause icon and the seek bar back to their start state between items.
     */
    private void uiForVideoCompletation() {
        try {
            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
            videoSeekBar.setProgress(0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Can be called from SDK callbacks, so the UI reset goes through runOnUiThread and the next
     * cast through the handler. Mode 0 advances position first; mode 1 leaves it unchanged so the
     * same item is cast again.
     */
    private void playNext() {
        isPlaying = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiForVideoCompletation();
            }
        });
        if (videoLoopMode == 0) {
            position++;
            handler.sendEmptyMessage(LOOP_ONE_BY_ONE);
        } else if (videoLoopMode == 1) {
            handler.sendEmptyMessage(LOOP_BY_SINGLE);
        }
    }

    /**
     * Takes milliseconds and returns whole minutes and seconds. For example, 3725000 gives 3725 s,
     * which is {62, 5}; minutes are not capped at 59, so the label reads 62:05.
     */
    private int[] getMinuteAndSecond(int time) {
        time = time / 1000;
        int mm = time / 60;
        int ss = time % 60;
        return new int[]{mm, ss};
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back press, not an auto-repeat, stops playback on the receiver and
            // closes the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                SDKManager.getInstance().stopPlay();
                finish();
                return true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * isShowing keeps a second window from stacking on the first. It is cleared whenever the
     * window is dismissed.
     */
    private void showScreenCodeWindow() {
        // Returns early when Utils.isLiving is false for this activity or a window is already
        // showing.
        if (!Utils.isLiving(this) || isShowing) {
            return;
        }
        isShowing = true;
        try {
            ScreenCodeWindow screenCodeWindow = new ScreenCodeWindow(this);
            // Shown centred over the activity's decor view; a failure is logged and isShowing
            // stays true until a dismiss clears it.
            screenCodeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Runs one second later on the handler. Live channels get the channel name as title and their
     * icon loaded through Glide4Helper; local files show their first frame and swap out the
     * default image with animations.
     */
    private void displayImgByFistFrame(final String path) {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isLocalVideo) {
                            // Live icons and names are read at the current position.
                            String picturePath = liveIcons.get(position);
                            ((TextView) (VideoCastActivity.this.$(R.id.title_tv))).setText(liveNameList.get(position));
                            Glide4Helper.getInstance().loadImage(0, ContextCompat.getDrawable(VideoCastActivity.this, R.mipmap.bg_tv),
                                    video_frame_iv, picturePath);
                        } else {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            Bitmap bitmap;
                            try {
                                // The retriever is released in finally even when setDataSource
                                // throws; the exception then reaches the outer catch, is logged,
                                // and the animations are skipped.
                                retriever.setDataSource(path);
                                // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the
                                // start of the file.
                                bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            } finally {
                                retriever.release();
                            }
                            // The default image shrinks away while the frame view grows from zero,
                            // both keeping their end state through fill-after.
                            Animation myAnimation = AnimationUtils.loadAnimation(VideoCastActivity.this, R.anim.smalltozero);
                            myAnimation.setFillAfter(true);
                            video_default_iv.startAnimation(myAnimation);
                            video_frame_iv.setImageBitmap(bitmap);
                            Animation myAnimation2 = AnimationUtils.loadAnimation(VideoCastActivity.this, R.anim.zeroenlarge);
                            myAnimation2.setFillAfter(true);
                            video_frame_iv.startAnimation(myAnimation2);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }, 1000);

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 投屏码输入窗口
     */
    public class ScreenCodeWindow extends PopupWindow {
        /**
         * A full-screen, focusable popup, so its EditText can take the keyboard;
         * SOFT_INPUT_ADJUST_RESIZE resizes the content above the keyboard.
         */
        public ScreenCodeWindow(final Context context) {
            super(context);
            this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            // Resets isShowing on every dismissal, including ones not made by the buttons, so the
            // next error code can open the window again.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShowing = false;
                }
            });
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.screen_code_window, null, false);
            TextView cancel_bt = (TextView) layout.findViewById(R.id.screencode_window_cancel_bt);
            TextView confirm_bt = (TextView) layout.findViewById(R.id.screencode_window_define_bt);
            final EditText screencode_et = (EditText) layout.findViewById(R.id.screencode_window_text_et);
            cancel_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hintKbTwo(VideoCastActivity.this);
                    dismiss();
                    isShowing = false;
                }
            });
            confirm_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Empty input shows a hint toast but the window still closes; non-empty
                        // text is sent as START_CODE_PLAYER with the text in obj.
                        if (screencode_et.getText().toString().equals("")) {
                            Toast.makeText(VideoCastActivity.this, getString(R.string.hint_code_input), Toast.LENGTH_SHORT).show();
                        } else {
                            // Message.obtain takes a message from the shared pool; the handler
                            // delivers it on the main thread.
                            Message msg = Message.obtain();
                            msg.obj = screencode_et.getText().toString();
                            msg.what = START_CODE_PLAYER;
                            handler.sendMessage(msg);
                        }
                        Utils.hintKbTwo(VideoCastActivity.this);
                        dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    isShowing = false;
                }
            });
            this.setContentView(layout);
        }
    }
}
