package com.jaltalor.platform.flavor.projection.core;

import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.sdk.XmlyTrack;

/**
 * The player of the projection flavor: tracks play on the TV through the projection handle, and
 * its position is the one the TV last reported.
 */
public class ProjectionPlayer implements PlayerService.Player {
    /**
     * The projection flavor plays the module's own tracks.
     */
    @Override
    public int getPlaySourceType() {
        return PlayerService.PLAY_SOURCE_PLATFORM;
    }

    public void play(XmlyTrack track, long position) {
        ProjectionManager.getInstance().play(track, position);
    }

    public void pause() {
        ProjectionManager.getInstance().pause();
    }

    public void seekTo(long position) {
        ProjectionManager.getInstance().seekTo(position);
    }

    public boolean isPlaying() {
        return ProjectionManager.getInstance().isProjectionPlaying();
    }

    public long getPosition() {
        return ProjectionManager.getInstance().getPlayingOffset();
    }

    public long getDuration() {
        return ProjectionManager.getInstance().getDuration();
    }
}
