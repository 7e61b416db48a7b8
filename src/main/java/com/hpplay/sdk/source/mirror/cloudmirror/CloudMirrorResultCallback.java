/*
 * Callback reporting the outcome of a room request as a result code plus room, self, token and
 * stream URL strings.
 */
package com.hpplay.sdk.source.mirror.cloudmirror;

public interface CloudMirrorResultCallback {
    void result(int code, String roomId, String selfId, String token, String pushUrl, String playUrl);
}
