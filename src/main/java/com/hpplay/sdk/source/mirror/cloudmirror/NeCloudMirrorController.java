/*
 * Forwards every mirroring call to a backend loaded by name from NE_CLAZZ_PATH through its
 * no-argument constructor. Each forwarding method first checks that the backend loaded; if it did
 * not, the method logs and returns, and boolean methods return false. Events flow only after
 * login, which registers the inherited onCloudMirrorSDKListener on the backend. That listener then
 * applies encoder changes and relays connection events to the listeners added here.
 */
package com.hpplay.sdk.source.mirror.cloudmirror;

import android.content.Context;

import com.hpplay.sdk.source.api.MirrorFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;

import java.nio.ByteBuffer;

public class NeCloudMirrorController extends CloudMirrorController {

    public NeCloudMirrorController() {
        // When the class is missing, getNewInstance returns null and mCloudMirror stays null. A
        // class that loads but is not a CloudMirrorController makes this cast throw out of the
        // constructor.
        mCloudMirror = (CloudMirrorController) getNewInstance(NE_CLAZZ_PATH, null, null);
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
        // Set before logging in so that events raised during login already reach this wrapper.
        mCloudMirror.setCloudMirrorListener(onCloudMirrorSDKListener);
        return mCloudMirror.login(params);
    }

    @Override
    public void addCloudMirrorListener(CloudMirrorEventListener listener) {
        // Listeners added here receive only the connection events relayed by
        // onCloudMirrorSDKListener. A listener added twice is stored and called twice.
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
        // Replaces the backend's listener. If the backend keeps a single listener as the base
        // class does, calling this after login stops events reaching onCloudMirrorSDKListener and
        // the added listeners.
        mCloudMirror.setCloudMirrorListener(listener);
    }

    @Override
    public void uploadRtcLog() {
        // Checks for null directly, so a missing backend is skipped without the warning that
        // cloudMirrorIsNull logs.
        if (mCloudMirror != null) {
            mCloudMirror.uploadRtcLog();
        }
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
