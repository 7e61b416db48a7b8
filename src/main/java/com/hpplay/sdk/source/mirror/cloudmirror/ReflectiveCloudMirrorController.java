/*
 * Wraps a cloud mirror implementation that the constructor creates by reflection from a class
 * name, and forwards mirror lifecycle and media calls to it. Each forwarding method first checks
 * cloudMirrorIsNull and returns early when it reports true, so the boolean queries then give
 * false. Listeners added or removed here are kept in the inherited local list rather than passed
 * on, while login attaches onCloudMirrorSDKListener to the delegate.
 */
package com.hpplay.sdk.source.mirror.cloudmirror;

import android.content.Context;

import com.hpplay.sdk.source.api.MirrorFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;

import java.nio.ByteBuffer;

/**
 * Delegates every call to an implementation loaded by reflection; calls are skipped when it is not available.
 */
public class ReflectiveCloudMirrorController extends CloudMirrorController {

    public ReflectiveCloudMirrorController() {
        // The delegate is created once, here, with null arguments to getNewInstance; every later
        // forwarding call depends on this field.
        mCloudMirror = (CloudMirrorController) getNewInstance("com.hpplay.sdk.source.cloud.mirror.zego.ZegoMirrorImpl", null, null);
    }

    @Override
    public void addCloudMirrorListener(CloudMirrorEventListener listener) {
        // Stored locally and not forwarded; the delegate is instead given onCloudMirrorSDKListener
        // when login runs.
        mCloudMirrorListenerList.add(listener);
    }

    @Override
    public void initSource(Context context) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.initSource(context);
    }

    @Override
    public boolean isInitOK() {
        if (cloudMirrorIsNull()) {
            // With no delegate the init state reads as false, so callers treat it like a failed
            // initialisation.
            return false;
        }
        return mCloudMirror.isInitOK();
    }

    @Override
    public boolean login(CloudMirrorLoginParams cloudMirrorLoginParams) {
        if (cloudMirrorIsNull()) {
            return false;
        }
        // The SDK listener is attached before login so that events produced while logging in can
        // reach it.
        mCloudMirror.setCloudMirrorListener(onCloudMirrorSDKListener);
        return mCloudMirror.login(cloudMirrorLoginParams);
    }


    @Override
    public void maskVideoByUserId(String userID, boolean mask) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.maskVideoByUserId(userID, mask);
    }


    @Override
    public void release() {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.release();
    }

    @Override
    public void removeCloudMirrorListener(CloudMirrorEventListener listener) {
        // A failure while removing is logged as a warning instead of thrown, so the caller's
        // teardown keeps going.
        try {
            mCloudMirrorListenerList.remove(listener);
        } catch (Exception e) {
            SourceLog.w("CloudMirrorController", e);
        }
    }

    @Override
    public void sendAudio(byte[] bytes, int channelCount, long presentationTimeUs, int bitWidth) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.sendAudio(bytes, channelCount, presentationTimeUs, bitWidth);
    }

    @Override
    public void sendRGBData(byte[] data, int width, int height, int size, long timeStamp, int type) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.sendRGBData(data, width, height, size, timeStamp, type);
    }

    @Override
    public void sendVideoData(ByteBuffer data, int size, int flag, long timeStamp) {
        if (cloudMirrorIsNull()) {
            return;
        }
        // The encoded buffer is passed on as given, together with its size and flag; this method
        // neither copies nor inspects it.
        mCloudMirror.sendVideoData(data, size, flag, timeStamp);
    }

    @Override
    public void setCloudMirrorListener(CloudMirrorEventListener listener) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.setCloudMirrorListener(listener);
    }

    @Override
    public void setVideoFrameCallback(MirrorFrameCallback callback) {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.setVideoFrameCallback(callback);
    }

    @Override
    public void stop() {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.stop();
    }

    @Override
    public void uploadRtcLog() {
        if (cloudMirrorIsNull()) {
            return;
        }
        mCloudMirror.uploadRtcLog();
    }
}
