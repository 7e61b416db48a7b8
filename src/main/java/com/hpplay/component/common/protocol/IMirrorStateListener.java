/*
 * A callback set shared by the ENet, QUIC and SRT sender interfaces, each of which takes one
 * through setMirrorStateListener.
 */
package com.hpplay.component.common.protocol;

/**
 * Events of a mirror session, from the sender and the sink, that steer the encoder.
 */
public interface IMirrorStateListener {
    void onBitrateCallback(int bitRate);

    void onFrameCallback(int framRate);

    void onNetStateChange(int state);

    /**
     * This is the only callback with a result; the listener answers the caller with a boolean.
     */
    boolean onNetworkPoor();

    void onError(int what, String msg);

    void resetEncoder();

    void resetEncoder(String type, int width, int height);

    void onPauseEncode();

    void onResumeEncode();

    void onMirrorModeCallback(String modeTo);

    void onInfo(int what);

    void onBroken();

    void onRequestKeyFrame();

    void onResolutionCallback(int width, int height);

    void onSinkPrepared(int width, int height, int pts, int codec, String udn, int role);

    void onSinkStop(String userName, int code);

    void onSinkConsumeAbility(int streamType, int rate, int accept);
}
