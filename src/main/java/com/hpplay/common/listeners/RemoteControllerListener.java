/*
 * Receives playback state for a remote control: title, volume, playing flag, multiple, model,
 * progress, pause and resume.
 */
package com.hpplay.common.listeners;

public interface RemoteControllerListener {
    void movieName(String videoName);

    void volume(int volume);

    void playState(boolean isPlaying);

    void playMultiple(int multiple);

    void playModel(int model);

    /**
     * totalTime comes before currentTime in the argument order.
     */
    void playProgress(final int totalTime, final int currentTime);

    void playPause();

    void playResume();
}
