/*
 * Plays a list of local videos on an external display while the phone screen acts as a remote with
 * previous/next, play/pause, volume, loop-mode and seek controls. onCreate wires views and
 * listeners, then initData reads a start index and a bucket id from the intent and queries the
 * media store. updateList builds the path list, or takes a cached one, and posts a delayed loop
 * message. MyHandler turns that message into videoCasting, which hands the path to the
 * VideoExternalScreen built in onStartBuildExternalScreen, installs progress and completion
 * listeners, and starts playback. On completion the loop mode decides whether the index advances
 * or the same video repeats; the handler then plays again or finishes the activity.
 */
package com.hpplay.happycast.externalscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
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

import com.hpplay.common.listeners.NoDoubleClickListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.externalscreen.widget.VideoView;
import com.hpplay.externalscreen.filescanner.cursors.FileResultCallback;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;
import com.hpplay.externalscreen.util.MediaStoreHelper;
import com.hpplay.happycast.helper.AudioMngHelper;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.sdk.source.api.LelinkExternalScreen;
import com.hpplay.sdk.source.exscreen.api.ExScreenMirrorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoCastingActivity extends ExScreenMirrorActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Name of the preferences file that holds the persisted loop mode under the key "videoMode".
     */
    public static final String SP_NAME = VideoCastingActivity.class.getName();
    private static final String TAG = "VideoCastingActivity";
    /**
     * These are handler message codes, not loop-mode values: loop mode 0 posts LOOP_ONE_BY_ONE (1)
     * and loop mode 1 posts LOOP_BY_SINGLE (2).
     */
    private static final int LOOP_ONE_BY_ONE = 1; //循环播放
    private static final int LOOP_BY_SINGLE = 2; //单曲循环
    /**
     * Message codes for opening the screen-code popup and for replaying the current video with a
     * code typed into it.
     */
    private static final int SHOW_CODE_WINDOW = 8;
    private static final int START_CODE_PLAYER = 9;

    /**
     * Set only when the SDK calls onStartBuildExternalScreen, so the other methods check it for
     * null before use.
     */
    private VideoExternalScreen videoExternalScreen;
    private TextView videoVoiceMinusTv;
    private TextView videoVoicePlusTv;
    private TextView videoBackTv;
    private TextView videoFastTv;
    private ImageView videoPlayModeIv;
    private LinearLayout videoControlll;
    private ImageView cast_video_back_iv; //返回
    private SeekBar videoSeekBar;
    private TextView videoProgressTv; //显示进度的比例
    private LinearLayout videoProgressll; //显示seekbar进度的容器
    private SeekBar videoProgressSeekBar;
    private TextView videoCurTimeText;
    private TextView videoTotalTimeText;
    /**
     * Raw list of video file paths; callers cast each element back to String, and position indexes
     * into it.
     */
    private List videoList = new ArrayList<>();

    private TextView video_name_text; //文本提示
    /**
     * MyHandler is built without an explicit looper, so it binds to the thread that constructs the
     * activity, and every posted message and runnable runs there.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Whether playback is believed to be running; the pause button and the double-tap on the
     * control area flip it, and videoCasting sets it true.
     */
    private boolean isPlaying;

    /**
     * Index of the current video in videoList; seeded from the intent's "position" extra, moved by
     * previous/next, and advanced on completion in loop mode 0.
     */
    private int position = 0;  //播放第一个
    private ImageView videoLoadingImg;  //loading
    private ImageView videoPauseImg;
    private ImageView video_default_iv;  //首帧遮罩
    private ImageView video_frame_iv;  //首帧
    /**
     * Guards the screen-code popup so a second request while one is open is ignored.
     */
    private boolean isShowing;

    /**
     * 0 plays the list in order, 1 repeats the current video; persisted under "videoMode".
     */
    private int videoLoopMode = 0;
    private SharedPreferences sharedPreferences;
    private AudioMngHelper audioMngHelper;
    /**
     * When true, or when a screen code is given, videoCasting redraws the first frame, starts the
     * loading animation and recomputes the total time.
     */
    private boolean videoChanged = true;
    /**
     * Time of the last recorded tap on the control area, used for the 1500 ms double-tap window.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners attach to them, and initData comes last because its
        // media-store callback drives the mode icon and schedules playback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        initView();
        initListener();
        initData();
    }

    /**
     * Points the external screen at path and starts it. The seek listener installed here replaces
     * the activity's own listener from initView and treats progress as a percentage of the player
     * duration. Any exception is logged, not rethrown.
     */
    private void videoCasting(String path, String screenCode) {
        try {
            // Resets seek state so the bar starts at zero for the new video before the player
            // reports progress.
            seekPosition = 0;
            videoSeekBar.setProgress(0);
            LePlayLog.i(TAG, "path = " + path);
            if (videoChanged || !TextUtils.isEmpty(screenCode)) {
                LePlayLog.i(TAG, " displayImgByFistFrame");
                // The frame itself is drawn one second later by a posted runnable, while the
                // loading animation starts at once.
                displayImgByFistFrame(path);
                //loading
                Animation loadAnim1 = AnimationUtils.loadAnimation(VideoCastingActivity.this, R.anim.loadinglong);
                loadAnim1.setInterpolator(new LinearInterpolator());
                if (videoLoadingImg != null) {
                    videoLoadingImg.setVisibility(View.VISIBLE);
                    videoLoadingImg.startAnimation(loadAnim1);
                }
                // 获取总时间
                int[] dm = getMinuteAndSecond((int) Utils.getLocalVideoDuration(path));
                videoTotalTimeText.setText(String.format("%02d:%02d", dm[0], dm[1]));
                LePlayLog.i(TAG, "duration = " + String.format("%02d:%02d", dm[0], dm[1]));
            }

            if (videoExternalScreen != null) {
                videoExternalScreen.setVideoUrl(path);
                final VideoView player = videoExternalScreen.getPlayer();
                // Each cast replaces the earlier listener on this bar, and player is captured so
                // drags seek the current VideoView.
                videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    boolean isTouch = false;  //是否处于拖动状态

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Seeks only during a drag, because setProgress from the playing listener
                        // also fires this callback. Example: a 200000 ms video dragged to 40 seeks
                        // to 80000 ms.
                        if (isTouch) {
                            int position = player.getDuration() * seekBar.getProgress() / 100;
                            player.seekTo(position);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isTouch = true;
                        // Playback pauses for the drag and resumes in onStopTrackingTouch, with
                        // the icon switched to match.
                        player.pause();
                        videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isTouch = false;
                        player.start();
                        videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                    }

                });
                player.setOnPlayingListener(new VideoView.OnPlayingListener() {
                    @Override
                    public void onPlaying() {
                        int count = player.getCurrentPosition();
                        int duration = player.getDuration();
                        // Progress is a percentage of duration, matching the drag math above; e.g.
                        // 30000 of 120000 ms gives 25.
                        videoSeekBar.setProgress(count * 100 / duration);  //进度
                        videoCurTimeText.setText(formatTime(count));
                        videoTotalTimeText.setText(formatTime(duration));
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        LePlayLog.w(TAG, "onComplete====");
                        uiForVideoCompletation();
                        //循环播放
                        if (videoLoopMode == 0) {
                            position += 1;
                            handler.sendEmptyMessage(LOOP_ONE_BY_ONE);
                        } else if (videoLoopMode == 1) {
                            //单曲循环
                            handler.sendEmptyMessage(LOOP_BY_SINGLE);
                        }
                    }
                });
                videoExternalScreen.videoPlay();
                isPlaying = true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoExternalScreen != null) {
            // Forwards the lifecycle to the external screen, which stays null until the SDK builds
            // it.
            videoExternalScreen.onResume();
        }
    }

    private void initData() {
        try {
            audioMngHelper = new AudioMngHelper(this);
            // The start index defaults to 0 when the extra is missing.
            position = getIntent().getIntExtra("position", 0);
            //获取展示视频的集合
            getDataFromMedia(getIntent().getStringExtra(Media.class.getName()));
            sharedPreferences = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            video_name_text.setText(getString(R.string.video_hint_content));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 获取展示视频的集合
     *
     * @param bucketId
     */
    private void getDataFromMedia(String bucketId) {
        // A null bucket id leaves videoList empty and schedules nothing.
        if (bucketId == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("EXTRA_FILE_TYPE", 2);
        LePlayLog.i(TAG, "bucketId====" + bucketId);
        // For the sentinel "ALL_PHOTOS_BUCKET_ID" no bucket id is put in the arguments; any other
        // id is passed as EXTRA_BUCKET_ID.
        if (!bucketId.equals("ALL_PHOTOS_BUCKET_ID")) {
            args.putString("EXTRA_BUCKET_ID", bucketId);

        }
        // updateList runs from the result callback, so playback is scheduled only once results
        // arrive.
        MediaStoreHelper.getDirs(getContentResolver(), args, new FileResultCallback<PhotoDirectory>() {
            @Override
            public void onResultCallback(List<PhotoDirectory> files) {
                LePlayLog.w(TAG, "=========files" + files.size());
                updateList(files);
            }
        });
    }

    /**
     * 更新视频列表并按循环模式开始播放
     *
     * @param files
     */
    private void updateList(List<PhotoDirectory> files) {
        try {
            // A list cached under the Media class name takes priority; files is used only when no
            // cache exists, and then every media path of every directory is appended in order.
            videoList = DataCacheUtil.getInstance().getCacheDataByKey(Media.class.getName(), ArrayList.class);
            if (videoList == null) {   //没有缓存集合就新建一个集合
                videoList = new ArrayList<>();
                for (PhotoDirectory p : files) {
                    List<Media> media = p.getMedias();
                    for (Media me : media) {
                        videoList.add(me.getPath());
                    }
                }
            }
            if (videoList == null) {
                return;
            }
            // An index outside the list throws IndexOutOfBoundsException here, which the catch
            // below logs, so no playback is scheduled and the mode icon is left as it was.
            if (videoList.get(position) != null) {
                //获取循环播放模式
                videoLoopMode = sharedPreferences.getInt("videoMode", 0);
                if (videoLoopMode == 0) {
                    handler.sendEmptyMessageDelayed(LOOP_ONE_BY_ONE, 1000);
                } else if (videoLoopMode == 1) {
                    handler.sendEmptyMessageDelayed(LOOP_BY_SINGLE, 1000);
                }
            }
            if (videoLoopMode == 0) {
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
            } else if (videoLoopMode == 1) {
                videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void initView() {
        cast_video_back_iv = (ImageView) findViewById(R.id.cast_video_back_iv);
        videoPauseImg = (ImageView) findViewById(R.id.videoPauseImg);
        videoLoadingImg = (ImageView) findViewById(R.id.videoLoadingImg);
        videoPlayModeIv = (ImageView) findViewById(R.id.videoPlayModeIv);
        video_default_iv = (ImageView) findViewById(R.id.video_default_iv);
        video_frame_iv = (ImageView) findViewById(R.id.video_frame_iv);
        videoBackTv = (TextView) findViewById(R.id.videoBackTv);
        videoFastTv = (TextView) findViewById(R.id.videoFastTv);
        videoCurTimeText = (TextView) findViewById(R.id.videoCurentTime);
        videoTotalTimeText = (TextView) findViewById(R.id.videoTotalTime);
        video_name_text = (TextView) findViewById(R.id.video_hint_text);
        videoVoiceMinusTv = (TextView) findViewById(R.id.videoVoiceMinusTv);
        videoVoicePlusTv = (TextView) findViewById(R.id.videoVoicePlusTv);
        videoProgressll = (LinearLayout) findViewById(R.id.videoProgressll);  //显示进度的文本ll
        videoSeekBar = (SeekBar) findViewById(R.id.videoSeekBar);
        videoProgressTv = (TextView) findViewById(R.id.videoProgressTv);
        videoProgressSeekBar = (SeekBar) findViewById(R.id.videoProgressSeekBar);
        videoControlll = (LinearLayout) findViewById(R.id.videoControlll);
        try {
            // This listener is active only until videoCasting installs its own on the same bar.
            videoSeekBar.setOnSeekBarChangeListener(this);
            videoSeekBar.setEnabled(true);
            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void initListener() {
        try {
            videoControlll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap more than 1500 ms after the last recorded one only records its time; a
                    // tap within 1500 ms toggles the flag and icon. firstTime is not updated on a
                    // toggle, so taps at 10000, 10800 and 11200 ms toggle twice. No player call is
                    // made here.
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 1500) {
                        firstTime = secondTime;
                    } else {
                        LePlayLog.i(TAG, "layout isPlaying =" + isPlaying);
                        if (isPlaying) {
                            isPlaying = false;
                            videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                        } else {
                            isPlaying = true;
                            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                        }
                    }
                }
            });
            videoBackTv.setOnClickListener(new NoDoubleClickListener(2500) {
                @Override
                public void OnMoreErrorClick() {
                }

                @Override
                public void OnMoreClick(View view) {
                    super.OnMoreClick(view);
                    try {
                        // Clearing the fill-after animations on the frame and mask views returns
                        // them to their default state before the next first-frame animation.
                        video_frame_iv.clearAnimation();
                        video_default_iv.clearAnimation();
                        // At index 0 only a toast is shown; otherwise the index moves back and the
                        // new path is cast with an empty screen code.
                        if (position > 0) {
                            videoChanged = true;
                            position--;
                            LePlayLog.i(TAG, "position = " + position);
                            videoCasting((String) videoList.get(position),"");
                        } else {
                            ToastUtils.toastMessage(VideoCastingActivity.this, getString(R.string.first_video), 4);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });

            videoFastTv.setOnClickListener(new NoDoubleClickListener(2500) {
                @Override
                public void OnMoreErrorClick() {
                }

                @Override
                public void OnMoreClick(View view) {
                    super.OnMoreClick(view);
                    try {
                        video_frame_iv.clearAnimation();
                        video_default_iv.clearAnimation();
                        // Next is allowed up to the last index; e.g. with 5 videos, position 4
                        // shows the last-video toast instead.
                        if (position < videoList.size() - 1) {
                            position++;
                            videoChanged = true;
                            LePlayLog.i(TAG, "position = " + position);
                            videoCasting((String) videoList.get(position),"");
                        } else {
                            ToastUtils.toastMessage(VideoCastingActivity.this, getString(R.string.last_video), 4);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });

            videoPlayModeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The stored mode is read rather than the field, then toggled: 0 becomes 1
                        // and 1 becomes 0, while any other value is written back unchanged.
                        videoLoopMode = sharedPreferences.getInt("videoMode", 0); //0：循环播放 1：单曲循环
                        if (videoLoopMode == 0) {
                            videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch_one);
                            ToastUtils.toastMessage(VideoCastingActivity.this,getResources().getString(R.string.loop_signle),6);
                            videoLoopMode = 1;
                        } else if (videoLoopMode == 1) {
                            videoPlayModeIv.setImageResource(R.mipmap.icon_tv_icon_switch);
                            ToastUtils.toastMessage(VideoCastingActivity.this,getResources().getString(R.string.loop_onebyone),6);
                            videoLoopMode = 0;
                        }
                        // apply() writes asynchronously, but the completion listener reads the
                        // videoLoopMode field, which is already updated.
                        sharedPreferences.edit().putInt("videoMode", videoLoopMode).apply();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });

            videoVoicePlusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Volume changes only once the external screen exists; the toast shows either
                    // way and is cancelled 500 ms later through the handler.
                    if (videoExternalScreen != null && audioMngHelper != null) {
                        audioMngHelper.addVoiceSystem();
                    }
                    try {
                        ToastUtils.toastMessage(VideoCastingActivity.this, getResources().getString(R.string.volume_up), 8);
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
                    if (videoExternalScreen != null && audioMngHelper != null) {
                        audioMngHelper.subVoiceSystem();
                    }
                    try {
                        ToastUtils.toastMessage(VideoCastingActivity.this, getResources().getString(R.string.volume_down), 9);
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

            videoPauseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LePlayLog.i(TAG, "pv isPlaying =" + isPlaying);
                    // The isPlaying flag and the icon drive pause and play. The flag is set when
                    // the video starts, so the first tap pauses it.
                    if (isPlaying) {
                        isPlaying = false;
                        videoPauseImg.setImageResource(R.mipmap.icon_tv_suspend);
                        if (videoExternalScreen != null) {
                            videoExternalScreen.videoPause();
                        }
                    } else {
                        isPlaying = true;
                        videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
                        if (videoExternalScreen != null) {
                            videoExternalScreen.videoPlay();
                        }
                    }
                }
            });

            cast_video_back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow simply finishes; onStop and onDestroy then forward to the
                    // external screen.
                    finish();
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
        if (videoExternalScreen != null) {
            videoExternalScreen.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and runnable, including delayed loop messages, the
        // first-frame runnable and toast cancels, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        try {
            if (videoExternalScreen != null) {
                videoExternalScreen.onDestroy();
            }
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

    /***
     * 定义开屏后第二屏展示的内容，只能定义一屏显示的内容
     * 如需呈现其他的内容，建议通过View 的addview/removeview进行界面交互切换
     * 或者自行定义其他的Activity
     * @param channel
     * @param display
     * @return
     */
    @Override
    public LelinkExternalScreen onStartBuildExternalScreen(int channel, Display display) {
        // Called by the mirror SDK with the target display; the screen is returned even if no path
        // could be set, e.g. when videoList is still empty and get throws.
        videoExternalScreen = new VideoExternalScreen(this, display);
        try {
            videoExternalScreen.setVideoUrl((String) videoList.get(position));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return videoExternalScreen;
    }


    public void translate(View a) {
        try {
            // Slides the view 2000 pixels upward over one second; setFillAfter keeps it there
            // after the animation ends.
            TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                    -2000);
            ta.setDuration(1000);//设置持续时间
            ta.setFillAfter(true);
            a.setAnimation(ta);
            a.startAnimation(ta);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    //视频播放完成
    private void uiForVideoCompletation() {
        try {
            // Resets the icon and bar before the handler schedules the next or repeated video.
            videoPauseImg.setImageResource(R.mipmap.icon_tv_play);
            videoSeekBar.setProgress(0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void displayImgByFistFrame(final String path) {
        try {
            // Frame extraction waits one second and runs on the handler's thread; the retriever is
            // released in the finally block even if setDataSource fails.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        Bitmap bitmap;
                        try {
                            media.setDataSource(path);
                            // Time 0 with OPTION_CLOSEST_SYNC returns the sync frame nearest the
                            // start of the file.
                            bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        } finally {
                            media.release();
                        }

                        AnimationUtils mAnimationUtil1 = new AnimationUtils();
                        // The mask shrinks away while the frame view grows in; setFillAfter holds
                        // both end states until clearAnimation.
                        Animation mAnimation1 = mAnimationUtil1.loadAnimation(VideoCastingActivity.this, R.anim.smalltozero);
                        mAnimation1.setFillAfter(true);
                        video_default_iv.startAnimation(mAnimation1);
                        //展示首帧图
                        video_frame_iv.setImageBitmap(bitmap);
                        AnimationUtils mAnimationUtil2 = new AnimationUtils();
                        Animation mAnimation2 = mAnimationUtil2.loadAnimation(VideoCastingActivity.this, R.anim.zeroenlarge);
                        mAnimation2.setFillAfter(true);
                        video_frame_iv.startAnimation(mAnimation2);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }

            }, 1000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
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
            // Here progress is taken as seconds and multiplied to milliseconds; e.g. 75 shows
            // "01:15". Only user drags update the overlay and the current-time label.
            int[] des = getMinuteAndSecond(progress * 1000);
            String curMin = String.format("%02d:%02d", des[0], des[1]); //当前进度的分和秒
            if (fromUser) {
                try {
                    videoProgressll.setVisibility(View.VISIBLE);
                    videoProgressTv.setText(curMin + "/" + videoTotalTimeText.getText().toString()); //设置显示时间的比例
                    videoCurTimeText.setText(String.format("%02d:%02d", des[0], des[1]));
                    if (videoProgressSeekBar != null) {
                        // The overlay bar mirrors the main bar's max and progress.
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

    long seekPosition = 0;  //用于修改seek进度的接受值

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // The released position is stored in seekPosition, and the overlay hides 500 ms later.
            seekPosition = seekBar.getProgress();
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
     * Converts milliseconds to whole minutes and seconds, dropping the remainder; minutes are not
     * wrapped into hours, so 3725000 ms gives {62, 5}.
     */
    private int[] getMinuteAndSecond(int at) {
        int progress = at / 1000;
        int minute = progress / 60; //获取视频时间:分
        int second = progress % 60; //获取视频时间:秒
        return new int[]{minute, second};
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back-key event finishes; repeats and other keys fall through to the
            // default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                finish();
                return true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showScreenCodeWindow() {
        // Shown only while Utils.isLiving returns true for this activity and no popup is open;
        // isShowing is set before the window is built.
        if (Utils.isLiving(VideoCastingActivity.this) && !isShowing) {
            isShowing = true;
            try {
                ScreenCodeWindow screenCodeWindow = new ScreenCodeWindow(VideoCastingActivity.this);
                screenCodeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * Full-screen focusable popup for entering a screen code; as an inner class it posts to the
     * activity's handler and resets isShowing when its buttons close it.
     */
    public class ScreenCodeWindow extends PopupWindow {

        public ScreenCodeWindow(final Context context) {
            super(context);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //让软键盘不遮盖popupwindow
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
            View popView = LayoutInflater.from(context).inflate(R.layout.screen_code_window, null, false);

            TextView cancelBt = (TextView) popView.findViewById(R.id.screencode_window_cancel_bt);
            TextView defineBt = (TextView) popView.findViewById(R.id.screencode_window_define_bt);
            final EditText screencodeEt = (EditText) popView.findViewById(R.id.screencode_window_text_et);
            cancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hintKbTwo(VideoCastingActivity.this);
                    dismiss();
                    isShowing = false;
                }
            });
            defineBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Empty input only shows a toast; otherwise the code goes to the handler
                        // as START_CODE_PLAYER. Both paths hide the keyboard and dismiss.
                        if (screencodeEt.getText().toString().equals("")) {
                            ToastUtils.toastMessage(VideoCastingActivity.this, getString(R.string.hint_code_input), 4);
                        } else {
                            Message message1 = Message.obtain();
                            message1.obj = screencodeEt.getText().toString();
                            message1.what = START_CODE_PLAYER;
                            handler.sendMessage(message1);
                        }
                        Utils.hintKbTwo(VideoCastingActivity.this);
                        dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    // Reset outside the try, so the popup can reopen even if the click handling
                    // threw.
                    isShowing = false;
                }
            });
            setContentView(popView);
        }
    }

    static class MyHandler extends Handler {
        /**
         * The weak reference lets delayed messages outlive the activity without keeping it
         * reachable; a cleared reference drops the message.
         */
        private final WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final VideoCastingActivity activity = (VideoCastingActivity) mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case LOOP_ONE_BY_ONE: //循环播放
                    try {
                        // This bound check ends the list: with 3 videos, completing index 2 makes
                        // position 3, which equals the size, so the activity finishes.
                        if (activity.position < activity.videoList.size()) {
                            activity.videoChanged = true;
                            LePlayLog.i(TAG, "position = " + activity.position);
                            activity.videoCasting((String) activity.videoList.get(activity.position),"");
                        } else {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case LOOP_BY_SINGLE: //单曲循环
                    // Replays the path at the current index, which loop mode 1 did not advance.
                    activity.videoCasting((String) activity.videoList.get(activity.position),"");
                    break;
                case SHOW_CODE_WINDOW:
                    activity.showScreenCodeWindow();
                    break;
                case START_CODE_PLAYER:
                    String screenCode = (String) msg.obj;
                    try {
                        // A non-empty screen code makes videoCasting redraw the first frame and
                        // restart the loading animation.
                        activity.videoCasting((String) activity.videoList.get(activity.position), screenCode);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                // These cases use the button view ids as message codes and toast only while
                // isPlaying is true.
                case R.id.videoVoicePlusTv:
                    if (activity.isPlaying) {
                        try {
                            ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.volume_up), 8);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                    break;
                case R.id.videoVoiceMinusTv:
                    if (activity.isPlaying) {
                        try {
                            ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.volume_down), 9);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 格式，类似 00:00  minute：second
    private String formatTime(int position) {
        // Formats milliseconds as "H:MM:SS" from one hour up and "MM:SS" below; e.g. 3725000 gives
        // "1:02:05", 3605000 gives "1:00:05", and 45000 gives "00:45".
        StringBuffer sb = new StringBuffer();
        int second = position / 1000; //seconds时间
        int hours = second / 60 / 60;
        second = second - hours * 60 * 60;
        int minute = second / 60;
        second = second - minute * 60;
        if (hours >= 1) { //表示单位小时
            if (minute >= 1) {
                sb = sb.append(String.format(Locale.US, "%d:%02d:%02d", hours, minute, second));
            } else {
                sb = sb.append(String.format(Locale.US, "%d:00:%02d", hours, second));
            }
        } else {
            if (minute >= 1) { //表示单位分钟
                sb = sb.append(String.format(Locale.US, "%02d:%02d", minute, second));
            } else {
                sb = sb.append(String.format(Locale.US, "00:%02d", second));
            }
        }
        return sb.toString();
    }
}
