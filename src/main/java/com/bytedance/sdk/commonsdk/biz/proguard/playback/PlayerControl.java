/*
 * Playback control contract covering lifecycle, seeking, speed, looping, mute and a setState call
 * that takes a state code and a forceSet flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.playback;

public interface PlayerControl {
    void start();
    void pause();
    void stop();
    void release();
    void setSpeed(int speed);
    void seekTo(int seekTime);

    void setLooping(boolean looping);
    void setMuted(boolean muted);

    void prepare();
    void resume();
    void rewind();

    void setState(int state, boolean forceSet);
}
