/*
 * Wraps the backend named by YIM_CLAZZ_PATH and forwards mirroring calls to it once it has loaded.
 * It adds room handling for this backend: resetMultiCast clears the static mRoomId and
 * mRequestRoomId that every controller shares. stop halts the backend, detaches its listener and
 * then resets that room state, so a later session starts with no room. setFrozen gates the
 * handling of video parameter reports until the next EVENT_CONNECTED.
 */
package com.hpplay.sdk.source.mirror.cloudmirror;

import android.content.Context;

import com.hpplay.sdk.source.api.MirrorFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;

import java.nio.ByteBuffer;

public class YimCloudMirrorController extends CloudMirrorController {
    private static final String YIM_TAG = "YimMirror";

    public YimCloudMirrorController() {
        try {
            // getNewInstance already returns null on a load failure. This catch also handles a
            // loaded class that fails the cast, logging it and leaving mCloudMirror null.
            mCloudMirror = (CloudMirrorController) getNewInstance(YIM_CLAZZ_PATH, null, null);
        } catch (Exception e) {
            SourceLog.w(YIM_TAG, e);
        }
    }

    /**
     * While frozen, onCloudMirrorSDKListener ignores video parameter reports; the next
     * EVENT_CONNECTED clears the flag.
     */
    public void setFrozen(boolean isFrozen) {
        this.isFrozen = isFrozen;
    }


    @Override
    public void initSource(Context context) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.initSource(context);
    }

    @Override
    public boolean login(CloudMirrorLoginParams params) {
        if (cloudMirrorIsNull()) {
            return false;
        }
        // Registers this wrapper's event handling on the backend before it logs in, so events from
        // the login itself are handled.
        mCloudMirror.setCloudMirrorListener(onCloudMirrorSDKListener);
        return mCloudMirror.login(params);
    }

    @Override
    public void addCloudMirrorListener(final CloudMirrorEventListener listener) {
        try {
            // Listeners added here hear only the connection events that onCloudMirrorSDKListener
            // relays.
            mCloudMirrorListenerList.add(listener);
        } catch (Exception e) {
            SourceLog.w(YIM_TAG, e);
        }
    }

    @Override
    public void removeCloudMirrorListener(CloudMirrorEventListener listener) {
        try {
            mCloudMirrorListenerList.remove(listener);
        } catch (Exception e) {
            SourceLog.w(YIM_TAG, e);
        }
    }

    @Override
    public void resetMultiCast() {
        // Skipped when the backend failed to load, so the shared room state is then left as it is.
        if (cloudMirrorIsNull()) {
            return;
        }
        // These are static, so clearing them affects every controller instance, not only this one.
        mRoomId = null;
        mRequestRoomId.set(false);
    }

    @Override
    public void uploadRtcLog() {
    }

    @Override
    public boolean isInitOK() {
        if (cloudMirrorIsNull()) {
            return false;
        }
        return mCloudMirror.isInitOK();
    }

    @Override
    public void maskVideoByUserId(String senderId, boolean isMute) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.maskVideoByUserId(senderId, isMute);
    }

    @Override
    public void setVideoFrameCallback(MirrorFrameCallback frameCallback) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.setVideoFrameCallback(frameCallback);
    }

    @Override
    public void sendVideoData(ByteBuffer buffer, int size, int vt, long nt) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.sendVideoData(buffer, size, vt, nt);
    }

    @Override
    public void sendRGBData(byte[] data, int width, int height, int vt, long nt, int dataFmt) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.sendRGBData(data, width, height, vt, nt, dataFmt);
    }

    @Override
    public void sendAudio(byte[] data, int offset, long pts, int payloadSize) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.sendAudio(data, offset, pts, payloadSize);
    }

    @Override
    public void stop() {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.stop();
        // Detaching after stop means later backend events no longer reach onCloudMirrorSDKListener
        // or the added listeners.
        mCloudMirror.setCloudMirrorListener(null);
        // Runs last, so the room state is cleared only after the backend has stopped.
        resetMultiCast();
    }

    @Override
    public void release() {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.release();
    }
}
