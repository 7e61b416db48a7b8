/*
 * Drives casting of a list of local videos to a connected receiver through LelinkSourceSDK, and
 * shows the remote player's state on screen. onCreate reads the list and start index from the
 * Intent, then initData casts the current item. videoCasting resets progress, shows the video's
 * first frame and a loading spinner, and two seconds later startPlay sends the file. The
 * ILelinkPlayerListener registered in onResume updates the play icon, seek bar and time labels,
 * advances to the next item in sequential mode, or opens a screen-code popup for one error code.
 * The main-thread Handler is the shared channel: player callbacks, the volume repeat executor and
 * the popup all post message codes to it, and position, isPlaying, videoChanged and seekPosition
 * are shared by all these paths.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.constants.GlobalConstant;
import com.hpplay.happycast.entity.Material;
import com.hpplay.happycast.common.util.ActivityUtils;
import com.hpplay.happycast.util.CacheUtils;
import com.hpplay.common.listeners.NoDoubleClickListener;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.happycast.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the listener of the main seek bar, whose max and progress are kept in seconds of
 * the remote video.
 */
public class VideoCastingActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "VideoCastingActivity";
    /**
     * Created in onCreate. It handles LOOP_ONE_BY_ONE, SHOW_CODE_WINDOW, START_CODE_PLAYER and the
     * two volume button view ids used as message codes.
     */
    private Handler handler;
    /**
     * Filled from the Intent extra videoList. position indexes the item being cast and must stay
     * within 0..size-1; the next and previous paths check the bounds before moving it.
     */
    private ArrayList<Material> videoList = null;
    private int position = 0;
    private TextView videoFastTv, videoBackTv, videoProgressTv, videoCurTimeText, videoTotalTimeText, video_name_text;
    private ImageView videoLoadingImg, videoPauseImg, videoPlayModeIv, video_default_iv, video_frame_iv, cast_video_back_iv;
    /**
     * Local belief about whether the receiver is playing. Player callbacks and the pause controls
     * set it, and it gates the volume messages.
     */
    private boolean isPlaying;
    // 0: 顺序播放, 1: 单曲循环
    private int videoLoopMode = 0;
    /**
     * Message code for auto-advance, sent by onCompletion only when videoLoopMode is 0.
     */
    private static final int LOOP_ONE_BY_ONE = 0x01;
    private LinearLayout videoControlll, videoProgressll;
    /**
     * True from the moment a new item is chosen until the receiver reports onStart. It makes
     * videoCasting show the first-frame preview and makes onStart run the one-time transition.
     */
    private boolean videoChanged = true;
    private SeekBar videoSeekBar, videoProgressSeekBar;
    /**
     * Time of the last recorded tap on the control area, used to detect a second tap within 1500
     * ms.
     */
    private long firstTime = 0;
    private TextView videoVoiceMinusTv;
    private TextView videoVoicePlusTv;
    /**
     * Repeats volume steps while a volume button is held. At most one exists, because
     * updateAddOrSubtract shuts the old one down before creating another.
     */
    private ScheduledExecutorService scheduledExecutor;
    private static final int SHOW_CODE_WINDOW = 0x08;
    private static final int START_CODE_PLAYER = 0x09;
    /**
     * Views are changed only through runOnUiThread or the handler, so each callback works
     * whichever thread the SDK calls it on.
     */
    ILelinkPlayerListener playerListenerTemp = new ILelinkPlayerListener() {

        @Override
        public void onLoading() {
            LeLog.i(TAG, "onLoading");
        }

        @Override
        public void onStart() {
            try {
                LeLog.i(TAG, "onStart");
                isPlaying = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (videoPauseImg != null) {
                                videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                            }
                        } catch (Exception e) {
                            LeLog.w(TAG, e);
                        }
                    }
                });
                // Only the first onStart after a change of item runs the transition. Clearing the
                // flag keeps a resume after a pause from replaying it.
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
                                    // the receiver name reported by SDKManager.
                                    video_name_text.setText(getString(R.string.current_played) + SDKManager.getInstance().getConnectedName() + getString(R.string.current_played_name));
                                }
                                videoLoadingImg.clearAnimation();
                                videoLoadingImg.setVisibility(View.INVISIBLE);
                                AnimationUtils anim2 = new AnimationUtils();
                                Animation animation2 = anim2.loadAnimation(VideoCastingActivity.this, R.anim.belittlesmall);
                                animation2.setFillAfter(true);
                                // belittlesmall shrinks the first-frame preview that
                                // displayImgByFistFrame enlarged; setFillAfter keeps the shrunk
                                // state.
                                video_frame_iv.startAnimation(animation2);
                            } catch (Exception e) {
                                LeLog.w(TAG, e);
                            }
                        }
                    });
                    // The 500 ms delay lets the shrink begin before translate slides the preview
                    // 2000 pixels upward out of view.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            translate(video_frame_iv);
                        }
                    }, 500);
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }

        @Override
        public void onPause() {
            LeLog.i(TAG, "onPlayPause");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isPlaying = false;
                    videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                }
            });
        }

        @Override
        public void onCompletion() {
            LeLog.i(TAG, "onCompletion");
            isPlaying = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uiForVideoCompletation();
                }
            });
            // In mode 1 the player info was started with loop mode 1, so nothing is sent. In mode
            // 0 the handler moves to the next item, or finishes at the end of the list. This reads
            // the field, which holds the mode last read by startPlay or initData.
            if (videoLoopMode == 0) {
                handler.sendEmptyMessage(LOOP_ONE_BY_ONE);
            }
        }

        private void uiForVideoCompletation() {
            try {
                videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                videoSeekBar.setProgress(0);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }

        @Override
        public void onStop() {
            // A stop reported by the receiver closes this screen.
            finish();
            LeLog.i(TAG, "onPlayStop");
        }

        @Override
        public void onSeekComplete(int position) {
            LeLog.i(TAG, "onSeek position=" + position);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After a seek, Glide's memory cache is cleared when CacheUtils reports a
                        // trend toward running out of memory.
                        boolean oomTag = CacheUtils.oomTrend(VideoCastingActivity.this);
                        if (oomTag) {
                            Glide.get(VideoCastingActivity.this).clearMemory();
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onInfo(int what, int extra) {
            LeLog.i(TAG, "onInfo");

        }

        @Override
        public void onError(int what, int extra) {
            try {
                isPlaying = false;
                LeLog.i(TAG, "onError" + "  what = " + what + ",extra =" + extra);
                // Only this extra code opens the screen-code popup; any other error just marks
                // playback as stopped.
                if (211026 == extra) {
                    if (handler != null) {
                        handler.sendEmptyMessage(SHOW_CODE_WINDOW);
                    }
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }

        @Override
        public void onVolumeChanged(float percent) {
            LeLog.i(TAG, "onVolumeChanged");

        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            LeLog.i(TAG, "duration = " + duration + ",position = " + position);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After a seek, seekPosition holds the target, so updates that report an
                        // earlier position are dropped and the bar does not jump back.
                        // videoCasting resets the filter to 0.
                        if (position >= seekPosition) {
                            // duration and position are treated as seconds and scaled to
                            // milliseconds for getMinuteAndSecond. For example, duration 125
                            // becomes 125000, which is 2 minutes 5 seconds and shows as 02:05. The
                            // seek bar max and progress stay in seconds.
                            int[] totalTime = getMinuteAndSecond((int) duration * 1000);
                            int[] currentTime = getMinuteAndSecond((int) position * 1000);
                            videoSeekBar.setMax((int) duration);
                            videoSeekBar.setProgress((int) position);
                            videoTotalTimeText.setText(String.format("%02d:%02d", totalTime[0], totalTime[1]));
                            videoCurTimeText.setText(String.format("%02d:%02d", currentTime[0], currentTime[1]));
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            });
        }
    };
    /**
     * Seek target in seconds, set by onStopTrackingTouch; 0 lets every position update through.
     */
    long seekPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Registers this screen with the app's activity list; onDestroy removes it with
        // exitActivity.
        ActivityUtils.getInstance().addActivity(this);
        // A Handler built with no Looper binds to the thread running onCreate, which is the main
        // thread, so every case here may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case LOOP_ONE_BY_ONE:
                        try {
                            // At the last index the screen finishes instead of wrapping around.
                            // For example, with 3 videos, completion at position 2 finishes.
                            if (position < videoList.size() - 1) {
                                position++;
                                videoChanged = true;
                                LeLog.i(TAG, "position = " + position);
                                videoCasting(videoList.get(position), "");
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            LeLog.w(TAG, e);
                        }
                        break;
                    // The volume cases use the button view ids as message codes, which
                    // updateAddOrSubtract sends repeatedly. A step is skipped while isPlaying is
                    // false.
                    case R.id.videoVoicePlusTv:
                        if (isPlaying) {
                            LelinkSourceSDK.getInstance().addVolume();
                            try {
                                ToastUtils.toastMessage(VideoCastingActivity.this, getResources().getString(R.string.volume_up), 8);
                            } catch (Exception e) {
                                LeLog.w(TAG, e);
                            }
                        }
                        break;
                    case R.id.videoVoiceMinusTv:
                        if (isPlaying) {
                            LelinkSourceSDK.getInstance().subVolume();
                            try {
                                ToastUtils.toastMessage(VideoCastingActivity.this, getResources().getString(R.string.volume_down), 9);
                            } catch (Exception e) {
                                LeLog.w(TAG, e);
                            }
                        }
                        break;
                    case SHOW_CODE_WINDOW:
                        showScreenCodeWindow();
                        break;
                    // Replays the current item with the code typed into the popup.
                    case START_CODE_PLAYER:
                        String code = (String) msg.obj;
                        try {
                            videoCasting(videoList.get(position), code);
                        } catch (Exception e) {
                            LeLog.w(TAG, e);
                        }
                    default:
                        break;
                }
            }
        };
        // A missing extra leaves videoList null, which initData checks before casting. position
        // defaults to 0.
        videoList = (ArrayList<Material>) getIntent().getSerializableExtra("videoList");
        position = getIntent().getIntExtra("position", 0);
        // Order matters: views must be found before initData casts and before initListener
        // attaches listeners.
        initView();
        initData();
        initListener();
    }

    /**
     * 播放视频
     *
     * @param video
     */
    private void videoCasting(Material video, String code) {
        try {
            // Clearing the seek filter lets position updates for the new item through. The
            // receiver is paused and the bar zeroed while the next start is pending.
            seekPosition = 0;
            LelinkSourceSDK.getInstance().pause();
            videoSeekBar.setProgress(0);

            // Every caller passes videoList.get(position) as video, so the path read here and
            // below is the same file.
            LeLog.i(TAG, "path = " + videoList.get(position).getFilePath());
            // The preview and spinner run for a new item or for a retry with a code; otherwise
            // only the delayed start happens.
            if (videoChanged || !TextUtils.isEmpty(code)) {
                LeLog.i(TAG, " displayImgByFistFrame");
                displayImgByFistFrame(videoList.get(position).getFilePath());
                videoLoadingImg.setVisibility(View.VISIBLE);
                Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.loadinglong);
                LinearInterpolator interpolator = new LinearInterpolator();
                circle_anim.setInterpolator(interpolator);
                if (videoLoadingImg != null) {
                    videoLoadingImg.startAnimation(circle_anim);
                }
                // Material's duration is treated as milliseconds here, unlike the seconds reported
                // to the listener.
                int[] initDuration = getMinuteAndSecond(video.getDuration());
                videoTotalTimeText.setText(String.format("%02d:%02d", initDuration[0], initDuration[1]));
                LeLog.i(TAG, "duration = " + (String.format("%02d:%02d", initDuration[0], initDuration[1])));
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        try {
            // Starting two seconds later leaves room for the pause and for the first frame, which
            // is shown after one second. The isLiving check skips the start if the activity is
            // gone by then. Rapid repeated calls each schedule their own start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Utils.isLiving(VideoCastingActivity.this)) {
                            startPlay(video, code);
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            }, TimeUnit.SECONDS.toMillis(2));
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed only in onDestroy.
        SDKManager.getInstance().setPlayerListener(playerListenerTemp);
    }

    /**
     * 初始化数据源
     */
    private void initData() {
        try {
            // Player info is set up here, before startPlay reads it through getLelinkPlayerInfo.
            SDKManager.getInstance().initPlayerInfo();
            video_name_text.setText(getString(R.string.video_hint_content));
            if (videoList != null) {
                if (videoList.get(position) != null) {
                    videoCasting(videoList.get(position), "");
                }
            }
            // The saved mode is read after casting is scheduled; startPlay reads it again when it
            // runs. Values other than 0 and 1 leave the icon as the layout sets it.
            videoLoopMode = SpUtils.getInt("videoMode", 0);
            if (videoLoopMode == 0) {
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
            } else if (videoLoopMode == 1) {
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * 初始化界面底层View按钮
     */
    private void initView() {
        cast_video_back_iv = findViewById(R.id.cast_video_back_iv);
        videoPauseImg = (ImageView) findViewById(R.id.videoPauseImg);
        videoLoadingImg = (ImageView) findViewById(R.id.videoLoadingImg);
        videoPlayModeIv = (ImageView) findViewById(R.id.videoPlayModeIv);
        video_default_iv = findViewById(R.id.video_default_iv);
        video_frame_iv = findViewById(R.id.video_frame_iv);
        videoBackTv = (TextView) findViewById(R.id.videoBackTv);
        videoFastTv = (TextView) findViewById(R.id.videoFastTv);
        videoCurTimeText = findViewById(R.id.videoCurentTime);
        videoTotalTimeText = findViewById(R.id.videoTotalTime);
        video_name_text = findViewById(R.id.video_hint_text);
        videoVoiceMinusTv = (TextView) findViewById(R.id.videoVoiceMinusTv);
        videoVoicePlusTv = (TextView) findViewById(R.id.videoVoicePlusTv);
        videoProgressll = (LinearLayout) findViewById(R.id.videoProgressll);
        videoSeekBar = (SeekBar) findViewById(R.id.videoSeekBar);
        videoProgressTv = (TextView) findViewById(R.id.videoProgressTv);
        videoProgressSeekBar = (SeekBar) findViewById(R.id.videoProgressSeekBar);
        videoControlll = (LinearLayout) findViewById(R.id.videoControlll);
        try {
            videoSeekBar.setOnSeekBarChangeListener(this);
            videoSeekBar.setEnabled(true);
            // The play icon marks the playing state at launch; onPause and completion switch it to
            // the suspended icon.
            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        // When GlobalConstant.IS_DONGLE is set, the play-mode switch is hidden, so looping stays
        // at the saved mode.
        if (GlobalConstant.IS_DONGLE) {
            videoPlayModeIv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件处理
     */
    private void initListener() {
        try {
            videoControlll.setOnClickListener((view) -> {
                // A tap more than 1500 ms after the stored time only records that time. A closer
                // tap toggles playback and does not update firstTime. For example, taps at T,
                // T+1000 and T+1400 record the time, toggle, then toggle again.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 1500) {
                    firstTime = secondTime;
                } else {
                    LeLog.i(TAG, "layout isPlaying =" + isPlaying);
                    // The toggle relies on isPlaying and sets the icon at once, without waiting
                    // for onPause or onStart.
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

            // 上一个视频
            videoBackTv.setOnClickListener(new NoDoubleClickListener(2500) {
                public void OnMoreClick(View v) {
                    super.OnMoreClick(v);
                    try {
                        // Clearing the preview animations before switching items drops any
                        // fill-after state left by the last transition.
                        video_frame_iv.clearAnimation();
                        video_default_iv.clearAnimation();
                        // At index 0 nothing is cast, and a toast reports that this is the first
                        // video.
                        if (position > 0) {
                            videoChanged = true;
                            position--;
                            LeLog.i(TAG, "position = " + position);
                            videoCasting(videoList.get(position), "");
                        } else {
                            Toast.makeText(VideoCastingActivity.this, getString(R.string.first_video), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }

                public void OnMoreErrorClick() {
                }
            });
            // 下一个视频
            videoFastTv.setOnClickListener(new NoDoubleClickListener(2500) {
                public void OnMoreClick(View v) {
                    super.OnMoreClick(v);
                    try {
                        video_frame_iv.clearAnimation();
                        video_default_iv.clearAnimation();
                        // At the last index nothing is cast, and a toast reports that this is the
                        // last video.
                        if (position < videoList.size() - 1) {
                            position++;
                            videoChanged = true;
                            LeLog.i(TAG, "position = " + position);
                            videoCasting(videoList.get(position), "");
                        } else {
                            Toast.makeText(VideoCastingActivity.this, getString(R.string.last_video), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }

                public void OnMoreErrorClick() {
                }
            });
            //切换播放模式
            videoPlayModeIv.setOnClickListener((view) -> {
                try {
                    // Flips between 0 and 1 using the saved value, not the field, then saves the
                    // new value. The field keeps the old mode until startPlay or initData reads it
                    // again, and the new mode reaches the receiver on the next start.
                    videoLoopMode = SpUtils.getInt("videoMode", 0);
                    if (videoLoopMode == 0) {
                        videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
                        ToastUtils.toastMessage(VideoCastingActivity.this, getResources().getString(R.string.loop_signle), 6);
                        SpUtils.putInt("videoMode", 1);
                    } else if (videoLoopMode == 1) {
                        videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
                        ToastUtils.toastMessage(VideoCastingActivity.this, getResources().getString((R.string.loop_onebyone)), 6);
                        SpUtils.putInt("videoMode", 0);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            });
            // 音量加
            videoVoicePlusTv.setOnTouchListener((view, motionEvent) -> {
                try {
                    // Press starts the repeating volume step; release or cancel stops it.
                    // Returning true consumes the touch events, so no click follows.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        updateAddOrSubtract(view.getId());
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        stopAddOrSubtract();
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                return true;
            });
            // 音量减
            videoVoiceMinusTv.setOnTouchListener((view, motionEvent) -> {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        updateAddOrSubtract(view.getId());
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        stopAddOrSubtract();
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                return true;
            });
            // Single-tap version of the control-area toggle, with the same icon and flag updates.
            videoPauseImg.setOnClickListener((view) -> {
                LeLog.i(TAG, "pv isPlaying =" + isPlaying);
                if (isPlaying) {
                    LelinkSourceSDK.getInstance().pause();
                    isPlaying = false;
                    videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                } else {
                    LelinkSourceSDK.getInstance().resume();
                    isPlaying = true;
                    videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                }
            });

            cast_video_back_iv.setOnClickListener((view) -> {
                // Stops the receiver before closing, which the end-of-list finish in the handler
                // does not do.
                LelinkSourceSDK.getInstance().stopPlay();
                finish();
            });
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * 长按调节音量加或减
     *
     * @param id
     */
    private void updateAddOrSubtract(int id) {
        try {
            // Shutting down any earlier executor keeps two repeating steps from running at once.
            stopAddOrSubtract();
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            // Initial delay 0 and fixed delay 2000 ms: holding the button steps once at once and
            // again every 2 seconds, so a 5-second hold gives steps at 0, 2 and 4 seconds. The
            // runnable runs on the executor thread and only posts to the handler, so the SDK call
            // and the toast happen on the main thread.
            scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = id;
                    handler.sendMessage(message);
                }
            }, 0, 2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * 停止调节音量
     */
    private void stopAddOrSubtract() {
        try {
            if (scheduledExecutor != null) {
                // shutdownNow cancels the pending repeat, and nulling the field lets the next
                // press start a fresh executor.
                scheduledExecutor.shutdownNow();
                scheduledExecutor = null;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LeLog.i(TAG, "pv onStop");
        try {
            // The memory and disk caches are cleared every time the screen is hidden, not only on
            // exit.
            Glide.get(this).clearMemory();
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removing the listener stops callbacks into this destroyed screen's views. Stopping
            // the executor ends further volume messages.
            SDKManager.getInstance().removeListener(playerListenerTemp);
            stopAddOrSubtract();
            if (video_default_iv != null) {
                video_default_iv.clearAnimation();
            }
            if (video_frame_iv != null) {
                video_frame_iv.clearAnimation();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        ActivityUtils.getInstance().exitActivity(this);
        LeLog.i(TAG, "pv onDestroy");
    }

    // 开始播放
    private void startPlay(Material video, String code) {
        try {
            LeLog.i(TAG, "url = " + video.getFilePath() + "code = " + code);
            // The mode is read fresh on each start and written into the shared player info before
            // that info is started, and the icon is set to match.
            videoLoopMode = SpUtils.getInt("videoMode", 0);
            if (videoLoopMode == 0) {
                SDKManager.getInstance().getLelinkPlayerInfo().setLoopMode(0);
                LelinkSourceSDK.getInstance().startPlayMedia(SDKManager.getInstance().getLelinkPlayerInfo());
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
            } else if (videoLoopMode == 1) {
                SDKManager.getInstance().getLelinkPlayerInfo().setLoopMode(1);
                LelinkSourceSDK.getInstance().startPlayMedia(SDKManager.getInstance().getLelinkPlayerInfo());
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
            }
            // A non-empty code from the popup is handed to the SDK as an option before the file
            // path is started.
            if (!TextUtils.isEmpty(code)) {
                LelinkSourceSDK.getInstance().setOption(65542, code);
            }
            // The item's file path is started last. This method is reached only through
            // videoCasting's delayed runnable.
            LelinkSourceSDK.getInstance().startPlayMedia(video.getFilePath(), 102, true);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void translate(View view) {
        try {
            // Moves the view from its place to 2000 pixels up over one second, and setFillAfter
            // keeps it there.
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(0, 0, 0, -2000);
            translateAnimation.setDuration(1000);
            translateAnimation.setFillAfter(true);
            view.setAnimation(translateAnimation);
            view.startAnimation(translateAnimation);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * 截取视频帧中的某一帧作为封面
     *
     * @param path
     */
    private void displayImgByFistFrame(String path) {
        try {
            // Runs one second after the call on the main-thread handler, between the pause in
            // videoCasting and the start two seconds in.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(path);
                        // Takes the sync frame closest to time 0. The default image shrinks away
                        // while the frame enlarges into place. On any failure no frame is shown
                        // and the default image stays.
                        Bitmap bmp = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        AnimationUtils anim2 = new AnimationUtils();
                        Animation animation2 = anim2.loadAnimation(VideoCastingActivity.this, R.anim.smalltozero);
                        animation2.setFillAfter(true);
                        video_default_iv.startAnimation(animation2);
                        video_frame_iv.setImageBitmap(bmp);
                        AnimationUtils anim = new AnimationUtils();
                        Animation animation = anim.loadAnimation(VideoCastingActivity.this, R.anim.zeroenlarge);
                        animation.setFillAfter(true);
                        video_frame_iv.startAnimation(animation);
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    } finally {
                        try {
                            // Released in finally, so the retriever is freed whether or not a
                            // frame was read.
                            retriever.release();
                        } catch (Exception e) {
                            LeLog.w(TAG, e);
                        }
                    }
                }
            }, 1000);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            LeLog.i(TAG, "progress = " + progress);
            // Progress is in seconds; for example, 75 becomes 75000 ms and shows as 01:15.
            int[] currentTime = getMinuteAndSecond(progress * 1000);
            String currentTimeText = String.format("%02d:%02d", currentTime[0], currentTime[1]);
            // Only drags update the overlay. setProgress calls from onPositionUpdate pass fromUser
            // false and only log.
            if (fromUser) {
                try {
                    videoProgressll.setVisibility(View.VISIBLE);
                    videoProgressTv.setText(currentTimeText + "/" + videoTotalTimeText.getText().toString());
                    videoCurTimeText.setText(String.format("%02d:%02d", currentTime[0], currentTime[1]));
                    // The overlay bar copies max and progress from the dragged bar.
                    if (videoProgressSeekBar != null) {
                        videoProgressSeekBar.setMax(seekBar.getMax());
                        videoProgressSeekBar.setProgress(progress);
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }

        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // Recording the target first makes onPositionUpdate ignore older positions that arrive
            // before the seek lands.
            seekPosition = seekBar.getProgress();
            LelinkSourceSDK.getInstance().seekTo(seekBar.getProgress());
            LeLog.i(TAG, "seek = " + seekBar.getProgress());
            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
            // The overlay hides 500 ms after the finger is lifted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoProgressll.setVisibility(View.INVISIBLE);
                }
            }, 500);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    /**
     * Converts milliseconds to whole minutes and seconds, dropping the leftover milliseconds.
     * Minutes do not wrap at 60, so 3725000 gives 62 and 5.
     */
    private int[] getMinuteAndSecond(int time) {
        int total = time / 1000;
        int m = total / 60;
        int s = total % 60;
        int[] times = new int[2];
        times[0] = m;
        times[1] = s;
        return times;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back event stops the receiver and closes the screen; repeats from a
            // held key go to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                LelinkSourceSDK.getInstance().stopPlay();
                finish();
                return true;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps more than one screen-code window from opening when errors repeat. It is cleared
     * whenever the window is dismissed.
     */
    private boolean isShowing;

    private void showScreenCodeWindow() {
        // Returns without a popup when Utils.isLiving reports false.
        if (!Utils.isLiving(this)) {
            return;
        }
        // The flag is set before showing, so a second error while the popup is up does nothing.
        if (!isShowing) {
            isShowing = true;
            try {
                ScreenCodeWindow screenCodeWindow = new ScreenCodeWindow(this);
                screenCodeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    }

    /**
     * Full-screen popup that asks for a screen code. It reaches the activity only through
     * isShowing and the handler.
     */
    public class ScreenCodeWindow extends PopupWindow {

        public ScreenCodeWindow(Context context) {
            super(context);
            // Fills the screen, takes focus so the EditText can receive the keyboard, and resizes
            // when the soft input appears.
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            // Any dismissal, including an outside touch, clears isShowing so a later error can
            // open a new popup.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShowing = false;
                }
            });
            View contentView = LayoutInflater.from(context).inflate(R.layout.screen_code_window, null, false);
            TextView cancelBt = contentView.findViewById(R.id.screencode_window_cancel_bt);
            TextView definelBt = contentView.findViewById(R.id.screencode_window_define_bt);
            EditText screencodeEt = contentView.findViewById(R.id.screencode_window_text_et);
            cancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hintKbTwo(VideoCastingActivity.this);
                    ScreenCodeWindow.this.dismiss();
                    isShowing = false;
                }
            });
            definelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // An empty code shows a toast but still closes the popup, so another
                        // qualifying error is needed to enter a code.
                        if (screencodeEt.getText().toString().equals("")) {
                            Toast.makeText(VideoCastingActivity.this, getString(R.string.hint_code_input), Toast.LENGTH_SHORT).show();
                        } else {
                            // The code reaches the handler as START_CODE_PLAYER, which casts the
                            // current item again with it.
                            Message message = Message.obtain();
                            message.obj = screencodeEt.getText().toString();
                            message.what = START_CODE_PLAYER;
                            handler.sendMessage(message);
                        }
                        Utils.hintKbTwo(VideoCastingActivity.this);
                        ScreenCodeWindow.this.dismiss();
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                    isShowing=false;
                }
            });
            setContentView(contentView);
        }
    }
}
