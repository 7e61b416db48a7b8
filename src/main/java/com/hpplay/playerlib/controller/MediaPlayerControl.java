package com.hpplay.playerlib.controller;

/**
 * What a video controller may ask of the video view it is attached to.
 */
public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    int getBufferedPercentage();

    boolean isFullScreen();

    void enterFullScreen();

    void exitFullScreen();
}
