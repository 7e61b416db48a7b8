/*
 * Holds one IjkVideoView for the whole process, which plays a LocalMedia path inside a preview
 * page's video container, together with that page's play button, whose icon it updates.
 * start(View, LocalMedia) first detaches the player from any earlier container. When SDKManager
 * reports casting, it leaves the local player detached, shows the button and sends taps to
 * PictureExternalScreen's player; otherwise it attaches and plays the file locally. The other
 * public methods only switch icons or forward to the local player. getInstance creates the
 * instance lazily without locking.
 */
package com.hpplay.externalscreen.photo;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.LocalVideoController;
import com.hpplay.externalscreen.R;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.playerlib.player.IjkVideoView;

public class LocalVideoPayer {
    private static final String TAG = "LocalVideoPayer";
    private static LocalVideoPayer videoPayer;
    private IjkVideoView player;
    private ImageView playIv;

    /**
     * Built with the application context so the player can move between pages; it may play on a
     * mobile network and uses hardware decoding.
     */
    private LocalVideoPayer() {
        player = new IjkVideoView(Utils.getContext());
        player.setPlayOnMobileNetwork(true);
        player.setEnableMediaCodec(true);
        player.setVideoController(new LocalVideoController(Utils.getContext()));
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
     * Null view or media returns with no change. Any exception in the body, such as a missing
     * button view, is logged instead of thrown.
     */
    public void start(View view, LocalMedia localMedia) {
        if (view == null) {
            return;
        }
        if (localMedia == null) {
            return;
        }
        try {
            playIv = view.findViewById(R.id.cast_video_start_btn);
            playIv.setVisibility(View.GONE);
            // A View can have only one parent, so the player must leave its earlier container
            // before addView below; otherwise addView throws IllegalStateException.
            removePlayerFormParent();
            if (isCastScreening()) {
                playIv.setVisibility(View.VISIBLE);
                playIv.setImageResource(R.drawable.icon_play_white_large);
                playIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps do nothing when there is no cast player or its playback has
                        // completed. Otherwise the tap toggles playback, and the icon shows the
                        // state after the tap: the pause icon once paused, the play icon once
                        // playing.
                        if (PictureExternalScreen.getInstance().player == null) {
                            return;
                        }
                        if (PictureExternalScreen.getInstance().playCompleted) {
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
            } else {
                // The player is added as a child of the page's preview_video view, its URL is set
                // to the media path, and playback starts.
                ViewGroup playerParent = view.findViewById(R.id.preview_video);
                playerParent.addView(player);
                player.setUrl(localMedia.getPath());
                LePlayLog.i(TAG, "current url=" + localMedia.getPath());
                player.start();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void removePlayerFormParent() {
        if (player == null) {
            return;
        }
        ViewParent parent = player.getParent();
        // Only a FrameLayout parent is detached; playback stops before removal, and a parent of
        // any other type leaves the player where it is.
        if (parent instanceof FrameLayout) {
            player.stopPlayback();
            ((FrameLayout) parent).removeView(player);
        }
    }

    /**
     * While casting this only resets the button to the play icon and leaves the local player
     * untouched; otherwise it resumes local playback.
     */
    public void start() {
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

    public boolean isCastScreening() {
        return SDKManager.getInstance().isCastScreening(TAG);
    }

    /**
     * true shows the play icon and false the pause icon; nothing happens before start(View,
     * LocalMedia) has found a button.
     */
    public void setPayStateUI(boolean isReset) {
        if (playIv == null) {
            return;
        }
        if (isReset) {
            playIv.setImageResource(R.drawable.icon_play_white_large);
        } else {
            playIv.setImageResource(R.drawable.icon_pause_white_large);
        }
    }

    /**
     * Frees the player's resources, but the singleton keeps the same player object in its field.
     */
    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
