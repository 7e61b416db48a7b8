package com.jaltalor.platform.flavor.projection.handle;

import android.app.Activity;

import com.jaltalor.platform.flavor.projection.XMProjectionHelper;
import com.jaltalor.platform.flavor.projection.core.ProjectionManager;
import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.sdk.flavor.FlavorInitializer;

/**
 * The handle used while the host app has set none: there is no TV to cast to, so a play reports
 * an error and a close reports the stop. On init it becomes the handle class if none is set.
 */
public class DefaultProjectionHandle implements XMProjectionHandle, FlavorInitializer {
    @Override
    public void init() {
        if (XMProjectionHelper.getProjectionHandleClass() == null) {
            XMProjectionHelper.setProjectionHandleClass(DefaultProjectionHandle.class);
        }
    }

    @Override
    public String getProjectionName() {
        return "";
    }

    @Override
    public void play(XmlyTrack track, long position) {
        ProjectionManager.notifyProjectionState(XMProjectionState.ERROR);
    }

    @Override
    public void pause() {
        ProjectionManager.notifyProjectionState(XMProjectionState.PLAY_PAUSE);
    }

    @Override
    public void seekTo(long position) {
        ProjectionManager.notifyTrackProgress(ProjectionManager.getInstance().getDuration(), position);
    }

    @Override
    public void login(Activity activity) {
    }

    @Override
    public void logout(Activity activity) {
    }

    @Override
    public void closeProjection() {
        ProjectionManager.notifyProjectionState(XMProjectionState.STOP);
    }
}
