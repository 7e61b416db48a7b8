/*
 * Sits between PlayStateManager and any number of INewPlayerListener objects. The constructor
 * registers the instance with the manager, and most player callbacks it receives are forwarded, in
 * registration order, to the listeners in its list. Before forwarding, several callbacks update a
 * shared TvPlayInfo snapshot. A listener that reads getTvPlayInfo inside its own callback
 * therefore already sees the new drama id, position and duration, or the cleared state after
 * completion, error or stop. Listeners are added without duplicates and may be added or removed at
 * any time.
 */
package com.hpplay.common.listeners;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.PlayStateManager;
import com.hpplay.common.manager.TvPlayInfo;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;

import java.util.concurrent.CopyOnWriteArrayList;

public class CLeLinkPlayerListener implements INewPlayerListener {
    private TvPlayInfo playingInfo = new TvPlayInfo();
    /**
     * Copy-on-write list: dispatch loops iterate a snapshot, so adding or removing a listener
     * during a callback neither throws nor changes who receives the event being delivered.
     */
    private CopyOnWriteArrayList<INewPlayerListener> mPlayerListenerList = new CopyOnWriteArrayList<>();

    /**
     * Registering here means each new instance starts receiving manager events as soon as it is
     * built.
     */
    public CLeLinkPlayerListener() {
        PlayStateManager.INSTANCE.registerPlayerListener(this);
    }

    /**
     * The contains check skips an object already present, so adding the same listener twice leaves
     * a single entry.
     */
    public void addCLeLinkPlayerListener(INewPlayerListener l) {
        LePlayLog.i("CLeLinkPlayerListener", "add listener" + l);
        if (!mPlayerListenerList.contains(l)) {
            mPlayerListenerList.add(l);
        }
    }

    public void clearPlayInfo() {
        playingInfo.clear();
    }

    /**
     * Returns the live snapshot object, which later callbacks keep mutating, not a copy.
     */
    public TvPlayInfo getTvPlayInfo() {
        return playingInfo;
    }

    @Override
    public void onCompletion(CastBean castBean, int code) {
        playingInfo.clear();
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onCompletion(castBean, code);
        }
    }

    @Override
    public void onError(CastBean castBean, int what, int extra) {
        playingInfo.clear();
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onError(castBean, what, extra);
        }
    }

    @Override
    public void onInfo(CastBean castBean, int what, String msg) {
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onInfo(castBean, what, msg);
        }
    }

    @Override
    public void onInfo(CastBean castBean, int what, int msg) {
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onInfo(castBean, what, msg);
        }
    }

    @Override
    public void onLoading(CastBean castBean) {
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onLoading(castBean);
        }
    }

    @Override
    public void onPause(CastBean castBean) {
        // A null castBean stores a null dramaId instead of throwing.
        playingInfo.dramaId = (castBean == null ? null : castBean.dramaID);
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onPause(castBean);
        }
    }

    @Override
    public void onPositionUpdate(CastBean castBean, long duration, long position) {
        playingInfo.dramaId = (castBean == null ? null : castBean.dramaID);
        playingInfo.position = position;
        playingInfo.duration = duration;
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onPositionUpdate(castBean, duration, position);
        }
    }

    @Override
    public void onRealVolumeChanged(CastBean castBean, int i, int i1) {

    }

    @Override
    public void onSeekComplete(CastBean castBean, int msec) {
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onSeekComplete(castBean, msec);
        }
    }

    @Override
    public void onStart(CastBean castBean) {
        playingInfo.dramaId = (castBean == null ? null : castBean.dramaID);
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onStart(castBean);
        }
    }

    @Override
    public void onStop(CastBean castBean) {
        playingInfo.clear();
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onStop(castBean);
        }
    }

    @Override
    public void onVolumeChanged(CastBean castBean, float percent) {
        for (INewPlayerListener l : mPlayerListenerList) {
            l.onVolumeChanged(castBean, percent);
        }
    }

    public void removeCLeLinkPlayerListener(INewPlayerListener l) {
        mPlayerListenerList.remove(l);
    }

}
