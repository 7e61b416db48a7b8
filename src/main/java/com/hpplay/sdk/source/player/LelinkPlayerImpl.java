/*
 * Implements the ILelinkPlayer interface by holding one player object, built from the given
 * Context at construction, and handing every call to it with the arguments unchanged and its
 * result returned as is. No state is kept here apart from that single reference, so any order of
 * calls (listeners, data source, start) is whatever the wrapped player requires. Each method
 * checks the reference first; if it is absent, void methods do nothing, boolean queries report
 * false and the connected-device list comes back null.
 */
package com.hpplay.sdk.source.player;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IExternalScreenListener;
import com.hpplay.sdk.source.api.ILelinkPlayer;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.api.InteractiveAdListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.AdInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * 功能：将所有调用转发给内部的 LelinkCastPlayer 实例
 */
public class LelinkPlayerImpl implements ILelinkPlayer {
    private static final String TAG = "LelinkPlayerImpl";
    /**
     * The only reference to the wrapped player; it is set once in the constructor and never
     * reassigned here, so every call on one instance reaches the same player and shares its
     * connections, listeners and playback state.
     */
    private ILelinkPlayer delegate;

    /**
     * The Context goes straight to the wrapped player and is not stored in this class.
     */
    public LelinkPlayerImpl(Context context) {
        delegate = new LelinkCastPlayer(context);
    }

    @Override
    public void connect(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            delegate.connect(lelinkServiceInfo);
        }
    }

    /**
     * Returns false both when the wrapped player answers false and when no player is held, so
     * callers cannot tell those two cases apart.
     */
    @Override
    public boolean disConnect(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.disConnect(lelinkServiceInfo);
        }
        return false;
    }

    /**
     * Returns whatever list the wrapped player gives back, without copying it here; the result is
     * null when no player is held, so callers should check for null as well as for an empty list.
     */
    @Override
    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        if (delegate != null) {
            return delegate.getConnectLelinkServiceInfos();
        }
        return null;
    }

    @Override
    public void setConnectListener(IConnectListener connectListener) {
        if (delegate != null) {
            delegate.setConnectListener(connectListener);
        }
    }

    @Override
    public void setPlayerListener(ILelinkPlayerListener playerListener) {
        if (delegate != null) {
            delegate.setPlayerListener(playerListener);
        }
    }

    @Override
    public void setExternalScreenListener(IExternalScreenListener externalScreenListener) {
        if (delegate != null) {
            delegate.setExternalScreenListener(externalScreenListener);
        }
    }

    @Override
    public void setDataSource(LelinkPlayerInfo info) {
        if (delegate != null) {
            delegate.setDataSource(info);
        }
    }

    @Override
    public void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }

    /**
     * No range or sign check happens here, so negative or past-the-end values reach the wrapped
     * player as given.
     */
    @Override
    public void seekTo(int msec) {
        if (delegate != null) {
            delegate.seekTo(msec);
        }
    }

    @Override
    public void addVolume() {
        if (delegate != null) {
            delegate.addVolume();
        }
    }

    @Override
    public void subVolume() {
        if (delegate != null) {
            delegate.subVolume();
        }
    }

    /**
     * The value is passed on without clamping, so any range rule is the wrapped player's.
     */
    @Override
    public void setVolume(int volume) {
        if (delegate != null) {
            delegate.setVolume(volume);
        }
    }

    @Override
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }


    /**
     * The capability queries from here on each ask about one device and one kind of media, with
     * false as the fallback. The "Onlie" spellings must match the interface names exactly, because
     * these methods are overrides.
     */
    @Override
    public boolean canPlayLocalPhoto(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.canPlayLocalPhoto(lelinkServiceInfo);
        }
        return false;
    }

    @Override
    public boolean canPlayLocalVideo(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.canPlayLocalVideo(lelinkServiceInfo);
        }
        return false;
    }

    @Override
    public boolean canPlayLocalAudio(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.canPlayLocalAudio(lelinkServiceInfo);
        }
        return false;
    }

    @Override
    public boolean canPlayOnliePhoto(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.canPlayOnliePhoto(lelinkServiceInfo);
        }
        return false;
    }

    @Override
    public boolean canPlayOnlieVideo(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.canPlayOnlieVideo(lelinkServiceInfo);
        }
        return false;
    }

    @Override
    public boolean canPlayOnlieAudio(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.canPlayOnlieAudio(lelinkServiceInfo);
        }
        return false;
    }

    @Override
    public boolean canPlayScreen(LelinkServiceInfo lelinkServiceInfo) {
        if (delegate != null) {
            return delegate.canPlayScreen(lelinkServiceInfo);
        }
        return false;
    }

    @Override
    public void setInteractiveAdListener(InteractiveAdListener listener) {
        if (delegate != null) {
            delegate.setInteractiveAdListener(listener);
        }
    }

    /**
     * Ad events are relayed with their integer type and error codes untouched; this class does not
     * interpret them.
     */
    @Override
    public void onAdShow(AdInfo adInfo, int adType) {
        if (delegate != null) {
            delegate.onAdShow(adInfo, adType);
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo, int adType, int errorType) {
        if (delegate != null) {
            delegate.onAdClosed(adInfo, adType, errorType);
        }
    }

    /**
     * The reference is kept after release, so later calls on this object still go to the released
     * player.
     */
    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    /**
     * objs is passed on as a single Object[] and not spread out again, so the wrapped player gets
     * the same elements in the same order; a call with no extra arguments passes an empty array.
     */
    @Override
    public void sendRelevantInfo(int action, Object... objs) {
        if (delegate != null) {
            delegate.sendRelevantInfo(action, objs);
        }
    }

    @Override
    public void setRelevantInfoListener(IRelevantInfoListener relevantInfoListener) {
        if (delegate != null) {
            delegate.setRelevantInfoListener(relevantInfoListener);
        }
    }

    @Override
    public void setOption(int action, Object... objs) {
        if (delegate != null) {
            delegate.setOption(action, objs);
        }
    }

    /**
     * Unlike setOption, this returns a success flag, and false also covers the case where no
     * player is held.
     */
    @Override
    public boolean setLelinkServiceInfoOption(int action, Object... objs) {
        if (delegate != null) {
            return delegate.setLelinkServiceInfoOption(action, objs);
        }
        return false;
    }


}
