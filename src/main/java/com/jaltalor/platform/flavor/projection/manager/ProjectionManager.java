package com.jaltalor.platform.flavor.projection.manager;

import android.text.TextUtils;

import com.jaltalor.platform.flavor.projection.handle.XMProjectionHandle;
import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.CommonUtils;

/**
 * 播放页的投屏控制：连接与播放状态（来自 {@link com.jaltalor.platform.flavor.projection.core.ProjectionManager}），
 * 以及投屏是否接管播放控制
 */
public class ProjectionManager {
    private static final ProjectionManager INSTANCE = new ProjectionManager();
    private volatile boolean projectionMediaPlayer;

    public static ProjectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the handle that casts to the TV
     */
    public static XMProjectionHandle getController() {
        return core().getHandle();
    }

    /**
     * Casts the track the phone plays, from the phone's position; the cast then takes over the controls.
     */
    public static void startProjection() {
        LocalAudioPlayer player = LocalAudioPlayer.getInstance(AppContext.get());
        Playable playable = player.getCurrentPlayable();
        if (playable == null) {
            return;
        }
        INSTANCE.projectionMediaPlayer = true;
        getController().play(new XmlyTrack(CommonUtils.parseLong(playable.getId()), playable.getTitle(),
                playable.getImgUrl(), playable.getUrl()), player.getCurrentPosition());
    }

    /**
     * The cast was closed: the controls go back to the phone.
     */
    public static void onProjectionClosed() {
        INSTANCE.projectionMediaPlayer = false;
        core().clearPlayState();
    }

    public boolean isProjectionMediaPlayer() {
        return projectionMediaPlayer;
    }

    public void setProjectionMediaPlayer(boolean projectionMediaPlayer) {
        this.projectionMediaPlayer = projectionMediaPlayer;
    }

    /**
     * @return true while a TV is connected (the handle knows its name)
     */
    public boolean isProjectionConnected() {
        return !TextUtils.isEmpty(getController().getProjectionName());
    }

    public boolean isProjectionPlaying() {
        return core().isProjectionPlaying();
    }

    public XMProjectionState getProjectionState() {
        return core().getProjectionState();
    }

    public long getPlayingOffset() {
        return core().getPlayingOffset();
    }

    private static com.jaltalor.platform.flavor.projection.core.ProjectionManager core() {
        return com.jaltalor.platform.flavor.projection.core.ProjectionManager.getInstance();
    }
}
