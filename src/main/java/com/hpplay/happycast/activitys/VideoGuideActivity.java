/*
 * Plays the guide video named by the "videoUrl" intent extra, keeping a still image over it until
 * the first frame renders. All playback setup runs in onResume. Playback loops after the first
 * completion. An error stops playback and brings the image back, and tapping the video reloads it
 * from the start. The close icon finishes the screen, and so does any pause, so the guide never
 * comes back after the app goes to the background.
 */
package com.hpplay.happycast.activitys;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;

/**
 * 视频引导界面
 */
public class VideoGuideActivity extends FragmentActivity {
    private static final String TAG = "VideoGuideActivity";
    private VideoView mVideoView;
    private ImageView mGuideIv;
    private ImageView mCloseIv;
    /**
     * Read once in onCreate. onResume and the tap-to-reload handler both reuse it.
     */
    private String guideVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouterUtils.injectActivity(this);
        setContentView(R.layout.activity_video_guide);
        mVideoView = (VideoView) findViewById(R.id.guide_video_view);
        mGuideIv = (ImageView) findViewById(R.id.guide_video_iv);
        mCloseIv = (ImageView) findViewById(R.id.guide_close_iv);
        guideVideoUrl = getIntent().getStringExtra("videoUrl");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The image is shown first so nothing blank appears before the video renders.
            mGuideIv.setVisibility(View.VISIBLE);
            // Keeps the video surface behind the window, so the guide image and close icon draw over it.
            mVideoView.setZOrderOnTop(false);
            mVideoView.setVideoPath(guideVideoUrl);
            mVideoView.start();
            mVideoView.requestFocus();
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LePlayLog.i(TAG, "onCompletion");
                    //重复播放
                    if (mp != null) {
                        try {
                            mp.start();
                            mp.setLooping(true);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                }
            });

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LePlayLog.i(TAG, "onPrepared");
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // MEDIA_INFO_VIDEO_RENDERING_START marks the first rendered frame. The
                            // image is hidden 100 ms later, and returning true marks the info as
                            // handled.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //不要立即隐藏背景图片,过0.1s再隐藏
                                        mGuideIv.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    try {
                        if (mVideoView != null) {
                            mVideoView.stopPlayback();
                        }
                        if (mGuideIv != null) {
                            mGuideIv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                        return false;
                    }
                    return true;
                }
            });

            //点击视频重新加载视频
            mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the image at once and reloads the same URL from the beginning, without
                    // waiting for the rendering-start callback.
                    try {
                        if (mGuideIv != null) {
                            mGuideIv.setVisibility(View.INVISIBLE);
                        }
                        if (mVideoView != null) {
                            mVideoView.setVisibility(View.VISIBLE);
                            mVideoView.setZOrderOnTop(false);
                            mVideoView.setVideoPath(guideVideoUrl);
                            mVideoView.start();
                            mVideoView.requestFocus();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });

            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //关闭视频引导界面
                    finish();
                }
            });

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including leaving for another app, closes the guide instead of keeping it for
        // a later resume.
        finish();
    }
}
