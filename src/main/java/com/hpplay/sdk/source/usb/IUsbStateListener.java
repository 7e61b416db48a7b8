/*
 * Receives USB mirroring events; ProtoDataParser invokes the mirror start, stop and frame-rate
 * callbacks from its reader thread.
 */
package com.hpplay.sdk.source.usb;

public interface IUsbStateListener {

    void onMirrorStart(String data);

    void onMirrorStop();

    void onReceive(byte[] data, int length);

    void onFpsChange(int fps);

    void onError(String action);

    void onPermissionGain();

    void onDisconnected();
}
