/*
 * Wraps a native SRT sender behind the ISrtSender interface. init creates a native session and
 * stores its handle. connect, the send methods, setParam and getStats pass that handle to JNI, and
 * close releases it. The handle is the only shared state, and zero means there is no session.
 * Every call made before a successful init or after close therefore returns false or null without
 * reaching native code.
 */
package com.hpplay.component.srt;

import android.util.Log;

import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.component.common.srt.ISrtSender;
import com.hpplay.component.common.srt.SrtStats;

public class SrtSenderImpl implements ISrtSender {
    private static final String TAG = "SrtSenderImpl";

    static {
        System.loadLibrary("srt");
        System.loadLibrary("srt_sender_jni");
    }

    /**
     * Opaque value returned by nativeInit. Zero means there is no live native session.
     */
    private long nativeHandle;

    @Override
    public boolean init(boolean type, int latency) {
        Log.i(TAG, "init isMirrorChannel=" + type + " latency=" + latency);
        nativeHandle = nativeInit(type, latency);
        // A zero handle from nativeInit is reported as failure, and the later methods then return
        // early.
        return nativeHandle != 0;
    }

    @Override
    public boolean connect(String ip, int port, int latency) {
        if (nativeHandle == 0) return false;
        Log.i(TAG, "connect ip=" + ip + " port=" + port);
        return nativeConnect(nativeHandle, ip, port, latency);
    }

    @Override
    public boolean sendData(byte[] data, int length, int ts) {
        if (nativeHandle == 0) return false;
        return nativeSendData(nativeHandle, data, length, ts);
    }

    @Override
    public boolean sendDataWithFlags(byte[] data, int length, int ts, int flags) {
        if (nativeHandle == 0) return false;
        return nativeSendDataWithFlags(nativeHandle, data, length, ts, flags);
    }

    @Override
    public boolean setParam(String key, String value) {
        if (nativeHandle == 0) return false;
        return nativeSetParam(nativeHandle, key, value);
    }

    @Override
    public SrtStats getStats() {
        if (nativeHandle == 0) return null;
        return nativeGetStats(nativeHandle);
    }

    @Override
    public void close() {
        Log.i(TAG, "close");
        // Resetting the handle to zero after nativeClose makes a second close do nothing and stops
        // later calls from using a released handle.
        if (nativeHandle != 0) {
            nativeClose(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void setMirrorStateListener(IMirrorStateListener listener) {
        mListener = listener;
    }

    private IMirrorStateListener mListener;

    private native long nativeInit(boolean type, int latency);

    private native boolean nativeConnect(long handle, String ip, int port, int latency);

    private native boolean nativeSendData(long handle, byte[] data, int length, int ts);

    private native boolean nativeSendDataWithFlags(long handle, byte[] data, int length, int ts, int flags);

    private native boolean nativeSetParam(long handle, String key, String value);

    private native SrtStats nativeGetStats(long handle);

    private native void nativeClose(long handle);
}
