package com.hpplay.movies.helper;

import com.hpplay.playerlib.player.IjkVideoView;

/**
 * Hands the player of the feed to the episode screen that it opens, so the episode continues where
 * the feed left it.
 */
public class SeamlessPlayHelper {
    private static final SeamlessPlayHelper instance = new SeamlessPlayHelper();
    private IjkVideoView ijkVideoView;

    public static SeamlessPlayHelper getInstance() {
        return instance;
    }

    public IjkVideoView getIjkVideoView() {
        return ijkVideoView;
    }

    public void setIjkVideoView(IjkVideoView ijkVideoView) {
        this.ijkVideoView = ijkVideoView;
    }
}
