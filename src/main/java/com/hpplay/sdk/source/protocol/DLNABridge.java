/*
 * Subclasses supply the renderer through setPushPlayer, which must happen before play. play resets
 * pushed, attaches pushListener and starts the player on mPlayInfo's URL. From then on the
 * listener's callbacks report back: the first onStart reports the push successful, and later ones
 * report playing. stop detaches the listener before stopping, so the player's own stop is not
 * reported as a "stopped" state.
 */
package com.hpplay.sdk.source.protocol;

import android.content.Context;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.player.BasePlayer;

/**
 * Pushes the session's URL to a renderer through its player (DLNA AVTransport) and turns the
 * player's answers into the protocol codes of resolveProtocolInfo: 1 the push result
 * ("successful" or "failed"), 8 the play info (duration, position), 9 the renderer's state
 * (playing, paused, stopped).
 */
public abstract class DLNABridge extends AbsBridge {
    private static final String TAG = "DLNABridge";
    protected BasePlayer mPushPlayer;
    /**
     * False until the first onStart after play, which is how the push's success is told apart from
     * a later return to playing.
     */
    private boolean pushed;

    public DLNABridge(Context context, OutParameter parameter) {
        super(context, parameter);
    }

    /**
     * The player of the renderer that takes the pushes.
     */
    public void setPushPlayer(BasePlayer player) {
        mPushPlayer = player;
    }

    @Override
    public void play(String key) {
        if (mPushPlayer == null) {
            SourceLog.w(TAG, "play without a renderer");
            // With no renderer the push fails at once with a reason, and no player state is
            // touched.
            resolveProtocolInfo(1, "failed", "no renderer");
            return;
        }
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setType(LelinkPlayerInfo.TYPE_VIDEO);
        // The URL comes from mPlayInfo, not from the key argument.
        info.setUrl(mPlayInfo.getUrl());
        pushed = false;
        // Attached before start so the first onStart is not missed.
        mPushPlayer.setPlayerListener(pushListener);
        mPushPlayer.setDataSource(info);
        mPushPlayer.start();
    }

    @Override
    public void pause(String key) {
        if (mPushPlayer != null) {
            mPushPlayer.pause();
        }
    }

    @Override
    public void resume(String key) {
        if (mPushPlayer != null) {
            mPushPlayer.resume();
        }
    }

    @Override
    public void stop(String key) {
        stop(key, 0);
    }

    @Override
    public void stop(String key, int type) {
        if (mPushPlayer != null) {
            mPushPlayer.setPlayerListener(null);
            mPushPlayer.stop();
        }
    }

    @Override
    public void seekTo(int seekTime) {
        if (mPushPlayer != null) {
            mPushPlayer.seekTo(seekTime);
        }
    }

    private final ILelinkPlayerListener pushListener = new ILelinkPlayerListener() {

        @Override
        public void onLoading() {
        }

        @Override
        public void onStart() {
            if (!pushed) {
                pushed = true;
                resolveProtocolInfo(1, "successful");
            } else {
                resolveProtocolInfo(9, "playing");
            }
        }

        @Override
        public void onPause() {
            resolveProtocolInfo(9, "paused");
        }

        @Override
        public void onCompletion() {
            resolveProtocolInfo(9, "stopped");
        }

        @Override
        public void onStop() {
            resolveProtocolInfo(9, "stopped");
        }

        @Override
        public void onSeekComplete(int position) {
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfo(int what, String data) {
        }

        @Override
        public void onError(int what, int extra) {
            // Any player error is reported as a failed push with its extra code as text, even
            // after a successful start.
            resolveProtocolInfo(1, "failed", String.valueOf(extra));
        }

        @Override
        public void onVolumeChanged(float percent) {
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            // Example: a duration of 120000 at position 30000 is reported as code 8 with "120000"
            // and "30000".
            resolveProtocolInfo(8, String.valueOf(duration), String.valueOf(position));
        }
    };
}
