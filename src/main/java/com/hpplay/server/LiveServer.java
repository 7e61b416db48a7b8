package com.hpplay.server;

public class LiveServer{

    public static String liveUrl;
    /**
     * Native server handle set by startLiveServer. stopLiveServer does not clear it, so later
     * pushes still pass the old value.
     */
    private long context;
    public void startLiveServer(int port, int width, OnLiveServerListener serverListener){
        context = _native_start_live_server(port, width, serverListener);
    }

    public void stopLiveServer(){
        _native_stop_live_server(context);
    }

    public void pushVideoPacket(byte[] data, long pts){
        _native_push_video_packet(context, data, pts);
    }

    public void pushAudioPacket(byte[] data, long pts){
        _native_push_audio_packet(context, data, pts);
    }

    private native long _native_start_live_server(int port, int width, OnLiveServerListener serverListener);
    private native void _native_stop_live_server(long server);
    private native void _native_push_video_packet(long server, byte[] data, long pts);
    private native void _native_push_audio_packet(long server, byte[] data, long pts);

    public interface OnLiveServerListener{
    }

    static{
        // Loaded when the class is first initialised, before any native method can run.
        System.loadLibrary("liveserver");
    }
}
