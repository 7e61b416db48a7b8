package com.hpplay.sdk.source.player;

import android.content.Context;

import com.hpplay.sdk.source.api.IExternalScreenListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.protocol.AbsBridge;
import com.hpplay.sdk.source.util.Logger;

import java.util.UUID;

/**
 * A player of one connected receiver: it takes the media (setDataSource) and the playback commands,
 * and reports to the app's player listener. The volume is kept here in percent, so addVolume and
 * subVolume step it and hand it to setVolume.
 */
public abstract class BasePlayer {
    private static final String TAG = "BasePlayer";
    protected static final int VOLUME_STEP = 10;
    public String castId;
    public String sessionId;
    public LelinkServiceInfo deviceInfo;
    public BrowseDevice browseDevice;
    public MirrorState mirrorState;
    public StreamInfo streamInfo;
    public Context context;
    protected LelinkPlayerInfo playerInfo;
    protected ILelinkPlayerListener playerListener;
    protected IExternalScreenListener externalScreenListener;
    protected String mac;
    protected int volume = 50;
    protected AbsBridge mirrorBridge;

    public void setDataSource(LelinkPlayerInfo info) {
        playerInfo = info;
        if (info != null) {
            streamInfo = new StreamInfo(info.getType());
        }
    }

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void seekTo(int seconds);

    public abstract void setVolume(int volume);

    public void addVolume() {
        setVolume(Math.min(100, volume + VOLUME_STEP));
    }

    public void subVolume() {
        setVolume(Math.max(0, volume - VOLUME_STEP));
    }

    public void setOption(int type, Object... obj) {
        Logger.info(TAG, "setOption " + type + " not handled by " + getClass().getSimpleName());
    }

    public void sendDanmaku(Object danmaku) {
        Logger.info(TAG, "sendDanmaku not supported by " + getClass().getSimpleName());
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void setExternalScreenListener(IExternalScreenListener listener) {
        externalScreenListener = listener;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * A new play session of this player: each start gets its own id for the reports.
     */
    protected void newSession() {
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * The mirror's settings for a bridge: the receiver, the protocol and the levels the app chose.
     */
    protected OutParameter mirrorParameter(LelinkPlayerInfo info, int protocol) {
        OutParameter parameter = new OutParameter();
        parameter.castType = 2;
        parameter.protocol = protocol;
        parameter.serviceInfo = info.getLelinkServiceInfo() != null ? info.getLelinkServiceInfo() : deviceInfo;
        parameter.session = sessionId;
        parameter.mirrorResLevel = info.getResolutionLevel();
        parameter.mirrorBitRateLevel = info.getBitRateLevel();
        parameter.mirrorAudioEnable = info.isMirrorAudioEnable();
        return parameter;
    }

    /**
     * Runs a mirror through the bridge, in place of the one running; its answers reach the player listener,
     * and pause, resume and stop go to it until it ends.
     */
    protected void startMirror(AbsBridge bridge) {
        AbsBridge replaced = mirrorBridge;
        if (replaced != null) {
            replaced.setOnStopListener(null); // the player mirrors on: a replaced mirror is not reported stopped
        }
        stopMirror();
        mirrorBridge = bridge;
        bridge.setOnLoadingListener((b, p) -> {
            if (playerListener != null) {
                playerListener.onLoading();
            }
        });
        bridge.setOnPreparedListener(b -> {
            if (playerListener != null) {
                playerListener.onStart();
            }
        });
        bridge.setOnStateChangeListener((b, state) -> {
            if (playerListener == null) {
                return;
            }
            // the play states of the bridges: 4 paused, 3 playing
            if (state == 4) {
                playerListener.onPause();
            } else if (state == 3) {
                playerListener.onStart();
            }
        });
        bridge.setOnInfoListener((b, what, data) -> {
            if (playerListener != null) {
                playerListener.onInfo(what, data);
            }
        });
        bridge.setOnErrorListener((b, what, extra, data) -> {
            endMirror(b);
            if (playerListener != null) {
                playerListener.onError(what, extra);
            }
        });
        bridge.setOnStopListener((b, stopInfo) -> {
            endMirror(b);
            if (playerListener != null) {
                playerListener.onStop();
            }
        });
        bridge.play(sessionId);
    }

    private synchronized void endMirror(AbsBridge bridge) {
        if (mirrorBridge == bridge) {
            mirrorBridge = null;
        }
        bridge.release();
    }

    /**
     * Stops a running mirror; false when there was none.
     */
    protected boolean stopMirror() {
        AbsBridge bridge = mirrorBridge;
        if (bridge == null) {
            return false;
        }
        bridge.stop(sessionId);
        endMirror(bridge);
        return true;
    }

    public void release() {
        stop();
        playerListener = null;
    }

    /**
     * Whether the receiver lets this phone mirror to it.
     */
    public static class MirrorState {
        private final boolean allowed;

        public MirrorState(boolean allowed) {
            this.allowed = allowed;
        }

        public boolean isAllowed() {
            return allowed;
        }
    }

    /**
     * The kind of media being cast: LelinkPlayerInfo's type (101 audio, 102 video, 103 image, 2 mirror).
     */
    public static class StreamInfo {
        private final int type;

        public StreamInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
