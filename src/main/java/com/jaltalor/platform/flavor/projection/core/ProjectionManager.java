/*
 * Keeps the last cast state and progress that the projection handle reports, and sends play, pause
 * and seek commands to that handle. Handles report through the static notify methods.
 * notifyProjectionState also posts each new state on the rxcore bus, while progress is only stored
 * for getDuration and getPlayingOffset to read. getHandle builds the handle by reflection and
 * rebuilds it when the configured class changes.
 */
package com.jaltalor.platform.flavor.projection.core;

import com.jaltalor.platform.flavor.projection.XMProjectionHelper;
import com.jaltalor.platform.flavor.projection.handle.DefaultProjectionHandle;
import com.jaltalor.platform.flavor.projection.handle.XMProjectionHandle;
import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.Log2;
import com.jaltalor.rxcore.RxBus;
import com.jaltalor.rxcore.RxMessage;

/**
 * The state of the cast to the TV as the host's projection handle reports it, and the handle
 * that commands go to. State changes are posted on the rxcore bus with code 1383.
 */
public class ProjectionManager {
    public static final int CODE_PROJECTION_STATE = 1383;
    private static final ProjectionManager INSTANCE = new ProjectionManager();
    /**
     * null until the first notifyProjectionState call, and again after clearPlayState.
     */
    private XMProjectionState projectionState;
    /**
     * duration and position hold the last values from notifyTrackProgress and are 0 after
     * clearPlayState.
     */
    private long duration;
    private long position;
    private XMProjectionHandle handle;

    public static ProjectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so handles can report without calling getInstance. The state is stored before it is
     * posted.
     */
    public static void notifyProjectionState(XMProjectionState state) {
        Log2.debug("ProjectionManager", "state ", state);
        INSTANCE.projectionState = state;
        RxBus.getDefault().post(CODE_PROJECTION_STATE, new RxMessage(CODE_PROJECTION_STATE, state));
    }

    /**
     * Nothing is posted for progress; readers poll getDuration and getPlayingOffset.
     */
    public static void notifyTrackProgress(long duration, long pos) {
        INSTANCE.duration = duration;
        INSTANCE.position = pos;
    }

    /** The handle that commands go to: the host's class when set, else the default one. */
    public synchronized XMProjectionHandle getHandle() {
        // Read on every call, so a class the host sets later is used from the next command onward.
        Class<? extends XMProjectionHandle> cls = XMProjectionHelper.getProjectionHandleClass();
        if (cls == null) {
            cls = DefaultProjectionHandle.class;
        }
        // Compares the exact class. The same class keeps the existing instance, and a changed
        // class gets a new one; for example, if the host sets its class after the default was
        // built, the next play builds the host's class.
        if (handle == null || handle.getClass() != cls) {
            try {
                // Needs an accessible no-argument constructor; any reflection failure falls
                // through to the catch.
                handle = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log2.warn("ProjectionManager", "create handle ", cls, " failed ", e);
                // The default handle's class still differs from cls, so the next call tries to
                // build the configured class again.
                handle = new DefaultProjectionHandle();
            }
        }
        return handle;
    }

    /**
     * getHandle is synchronized, but the command itself runs outside that lock.
     */
    public void play(XmlyTrack track, long position) {
        getHandle().play(track, position);
    }

    public void pause() {
        getHandle().pause();
    }

    public void seekTo(long position) {
        getHandle().seekTo(position);
    }

    public void clearPlayState() {
        // Nothing is posted on the bus, so subscribers are not told of the reset.
        projectionState = null;
        duration = 0;
        position = 0;
    }

    public XMProjectionState getProjectionState() {
        return projectionState;
    }

    public boolean isProjectionPlaying() {
        // Only PLAY_START counts; pause, stop, error and null all give false.
        return projectionState == XMProjectionState.PLAY_START;
    }

    public long getDuration() {
        return duration;
    }

    public long getPlayingOffset() {
        return position;
    }
}
