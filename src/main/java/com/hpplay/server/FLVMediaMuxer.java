/*
 * Wraps a native muxer behind a long handle. createFlvMuxer stores the handle that native code
 * returns, and the write methods pass it along with each packet's type, data and timestamp.
 * destroyFlvMuxer hands the handle back and resets it to 0. The listener is given to native code
 * at creation.
 */
package com.hpplay.server;

import java.nio.ByteBuffer;

public class FLVMediaMuxer{
    /**
     * Values for the type argument of writePacket and writePacketBuffer.
     */
    public final static int PACKET_VIDEO = 1;
    public final static int PACKET_AUDIO = 2;

    public final static int MUXER_FORMAT_FLV = 0;
    public final static int MUXER_FORMAT_MP4 = 1;

    /**
     * Native muxer handle, which is 0 before creation and after destroyFlvMuxer.
     */
    private long mContext;

    public static class MuxerConfig{
        public int frameRate;
        public int sampleRate;
        public int channels;
        public int width;
        public int height;
        public int muxerFormat;
        public String filename;
    }

    public interface OnFLVListener{
                void onStart();
                void onData(byte[] data);
                void onStop();
    }

    public void createFlvMuxer(MuxerConfig config, OnFLVListener flvListener){
        // A null config or listener returns without touching mContext, so any earlier handle stays
        // in place and no error is reported.
        if(config == null){
            return;
        }
        if(flvListener == null){
            return;
        }

        mContext = _create_flv_muxer(config, flvListener);
    }

    public void destroyFlvMuxer(){
        _destroy_flv_muxer(mContext);
        mContext = 0;
    }

    public void writePacket(int type, byte[] data, long ts){
        _write_flv_packet(mContext, type, data, ts);
    }

    public void writePacketBuffer(int type, ByteBuffer data, int size, long ts){
        // The buffer and its byte count go to native code as given, with no checks on the Java
        // side.
        _write_flv_packet_buffer(mContext, type, data, size, ts);
    }

    private native long _create_flv_muxer(MuxerConfig config, OnFLVListener flvListener);
    private native void _destroy_flv_muxer(long flvMuxer);
    private native void _write_flv_packet(long flvMuxer, int type, byte[] data, long ts);
    private native void _write_flv_packet_buffer(long flvMuxer, int type, ByteBuffer data, int size, long ts);

    static{
        // Runs at class initialization, so the library is loaded before any native method is
        // called.
        System.loadLibrary("flvmuxer");
    }
}
