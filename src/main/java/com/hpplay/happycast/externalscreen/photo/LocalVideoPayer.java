/*
 * Keeps one local video view, an IjkVideoView with a LocalVideoController, and moves it between
 * preview pages. start(View, LocalMedia) first detaches and stops the view from its previous page.
 * If casting is active, it wires the page's play button to PictureExternalScreen's player instead
 * of playing. Otherwise it adds the view to the page's preview_video container and plays the media
 * path. playIv keeps the button of the last page passed in; pause, start() and setPayStateUI
 * change its icon. Casting state is read from SDKManager on every call.
 */
package com.hpplay.happycast.externalscreen.photo;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.movies.ui.videocontroller.LocalVideoController;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.playerlib.player.IjkVideoView;

public class LocalVideoPayer {

    private static final String TAG = "LocalVideoPayer";

    private IjkVideoView player;

    /**
     * Created on the first getInstance call and reused for every page afterwards.
     */
    private static LocalVideoPayer videoPayer;

    /**
     * Start button of the page most recently passed to start(View, LocalMedia); it is null until
     * then.
     */
    private ImageView playIv;

    /**
     * Built on the application context so the single video view can be moved between pages.
     * Playback on mobile networks and MediaCodec decoding are both enabled.
     */
    private LocalVideoPayer() {
        // 创建VideoView
        player = new IjkVideoView(Utils.getContext());
        player.setPlayOnMobileNetwork(true);
        player.setEnableMediaCodec(true);
        LocalVideoController videoController = new LocalVideoController(Utils.getContext());
        player.setVideoController(videoController);
    }

    public static LocalVideoPayer getInstance() {
        if (videoPayer == null) {
            videoPayer = new LocalVideoPayer();
        }
        return videoPayer;
    }

    public void stop() {
        if (player != null) {
            player.stopPlayback();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        if (playIv != null) {
            playIv.setImageResource(R.drawable.icon_pause_white_large);
        }
    }

    /**
     * Null arguments return silently. The button is hidden and the player detached before either
     * branch, so a local video stops even when the new page will be cast instead.
     */
    public void start(View imageView, LocalMedia media) {
        if (imageView == null || media == null) {
            return;
        }
        try {
            // 初始化控制view 开始btn
            playIv = imageView.findViewById(R.id.cast_video_start_btn);
            playIv.setVisibility(View.GONE);
            // 将原始播放器去除
            removePlayerFormParent();
            if (isCastScreening()) {
                // 投屏中
                playIv.setVisibility(View.VISIBLE);
                playIv.setImageResource(R.drawable.icon_play_white_large);
                // Drives the remote player rather than the local one. With no remote player
                // nothing happens. After playback has completed, the same media is replayed from
                // PictureExternalScreen's currentPosition. Otherwise playback toggles between
                // pause and start.
                playIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PictureExternalScreen.getInstance().player == null) {
                            return;
                        }
                        if (PictureExternalScreen.getInstance().playCompleted) {
                            PictureExternalScreen.getInstance().playVideo(media, PictureExternalScreen.getInstance().currentPosition);
                            return;
                        }
                        if (PictureExternalScreen.getInstance().player.isPlaying()) {
                            playIv.setImageResource(R.drawable.icon_pause_white_large);
                            PictureExternalScreen.getInstance().player.pause();

                        } else {
                            playIv.setImageResource(R.drawable.icon_play_white_large);
                            PictureExternalScreen.getInstance().player.start();
                        }
                    }
                });
                return;
            }
            // Local playback: the single view joins this page's container and plays from the media
            // path. Any exception, such as a missing view, is logged.
            ViewGroup videoView = imageView.findViewById(R.id.preview_video);
            // 将播放器添加到当前预览视图上
            videoView.addView(player);

            player.setUrl(media.getPath());
            LePlayLog.i(TAG, "current url=" + media.getPath());
            player.start();

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Only a FrameLayout parent is detached from; playback is stopped before the view is removed.
     */
    private void removePlayerFormParent() {
        if (player == null) {
            return;
        }
        // 释放视频
        ViewParent parent = player.getParent();
        if (parent instanceof FrameLayout) {
            player.stopPlayback();
            ((FrameLayout) parent).removeView(player);
        }
    }

    /**
     * Resumes without a page: while casting only the button icon changes, otherwise the local
     * player restarts.
     */
    public void start() {
        // 更新按钮
        if (isCastScreening()) {
            if (playIv != null) {
                playIv.setImageResource(R.drawable.icon_play_white_large);
            }
        } else {
            if (player != null) {
                player.start();
            }
        }
    }

    /**
     * 是否在投屏中
     */
    public boolean isCastScreening() {
        return SDKManager.getInstance().isCastScreening(TAG);
    }

    /**
     * The icon shows the next action, so pause true shows the play icon and false shows the pause
     * icon. It does nothing before a page has been started.
     */
    public void setPayStateUI(boolean pause) {
        if (playIv != null) {
            if (pause) {
                playIv.setImageResource(R.drawable.icon_play_white_large);
            } else {
                playIv.setImageResource(R.drawable.icon_pause_white_large);
            }
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
