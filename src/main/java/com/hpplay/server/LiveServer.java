/*
 * Controls a native live server through a handle. startLiveServer stores whatever native start
 * returns, and the push methods forward packets with their timestamps only while that handle is
 * nonzero. stopLiveServer releases the handle and clears it.
 */
package com.hpplay.server;

public class LiveServer{

    public static String liveUrl;
    /**
     * Native server handle set by startLiveServer. stopLiveServer clears it, so later
     * pushes and stops are skipped until the server is started again.
     */
    private long context;
    public void startLiveServer(int port, int width, OnLiveServerListener serverListener){
        // Port, width and listener go straight to native code, and the returned handle, even 0,
        // replaces context.
        context = _native_start_live_server(port, width, serverListener);
    }

    public void stopLiveServer(){
        if (context == 0) return;
        _native_stop_live_server(context);
        context = 0;
    }

    public void pushVideoPacket(byte[] data, long pts){
        if (context == 0) return;
        // The pts is passed through unchanged, so its units are whatever the caller and native
        // side agree on.
        _native_push_video_packet(context, data, pts);
    }

    public void pushAudioPacket(byte[] data, long pts){
        if (context == 0) return;
        _native_push_audio_packet(context, data, pts);
    }

    private native long _native_start_live_server(int port, int width, OnLiveServerListener serverListener);
    private native void _native_stop_live_server(long server);
    private native void _native_push_video_packet(long server, byte[] data, long pts);
    private native void _native_push_audio_packet(long server, byte[] data, long pts);

    public interface OnLiveServerListener{
    }

    static{
        // Runs once at class initialization, so the native methods are bound before their first
        // call.
        System.loadLibrary("liveserver");
    }
}
