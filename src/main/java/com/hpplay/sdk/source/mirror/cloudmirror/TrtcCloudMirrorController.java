/*
 * Wraps the backend named by TRTC_CLAZZ_PATH, created reflectively with no arguments, and forwards
 * initialisation, login, media sending, stop and release to it. Each forwarding method is a logged
 * no-op when the backend failed to load, and uploadRtcLog does nothing at all. login hooks the
 * inherited onCloudMirrorSDKListener into the backend so encoder retuning and relaying of
 * connection events work. Listeners must be added through addCloudMirrorListener to hear those
 * events.
 */
package com.hpplay.sdk.source.mirror.cloudmirror;

import android.content.Context;

import com.hpplay.sdk.source.api.MirrorFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;

import java.nio.ByteBuffer;

public class TrtcCloudMirrorController extends CloudMirrorController {

    public TrtcCloudMirrorController() {
        // A missing class leaves mCloudMirror null. A class of the wrong type makes the cast throw
        // out of the constructor.
        mCloudMirror = (CloudMirrorController) getNewInstance(TRTC_CLAZZ_PATH, null, null);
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
        // Must precede the backend login so its early events pass through this wrapper's handling.
        mCloudMirror.setCloudMirrorListener(onCloudMirrorSDKListener);
        return mCloudMirror.login(params);
    }

    @Override
    public void addCloudMirrorListener(CloudMirrorEventListener listener) {
        // Added listeners get connected, failed, disconnected and started events; duplicates are
        // kept and each copy is called.
        mCloudMirrorListenerList.add(listener);
    }

    @Override
    public void removeCloudMirrorListener(CloudMirrorEventListener listener) {
        try {
            mCloudMirrorListenerList.remove(listener);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    @Override
    public void setCloudMirrorListener(CloudMirrorEventListener listener) {
        if (cloudMirrorIsNull()) {
            return;
        }
        // Overwrites the listener that login installed on the backend, so calling it after login
        // can cut the added listeners off from events.
        mCloudMirror.setCloudMirrorListener(listener);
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
    }

    @Override
    public void release() {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.release();
    }
}
