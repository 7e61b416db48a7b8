package com.hpplay.audioread;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * AAC-LC encoder of 16-bit stereo PCM. It stands in for the native FDK AAC library the mirror's
 * audio path was built on, and encodes with the platform's MediaCodec instead. Each call takes
 * one PCM chunk and hands back at most one encoded frame.
 */
public class audioencode {
    private static final String TAG = "audioencode";
    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final long TIMEOUT_US = 5_000;
    private static audioencode sInstance;

    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int sampleRate;
    private long samplesQueued;

    public static synchronized audioencode getInstance() {
        if (sInstance == null) {
            sInstance = new audioencode();
        }
        return sInstance;
    }

    /**
     * Returns 0 when the encoder is ready, -1 otherwise.
     */
    public synchronized int InitFdkEncoder(int bitRate, int sampleRate) {
        CloseFdkEncoder();
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, 2);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            this.sampleRate = sampleRate;
            samplesQueued = 0;
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "InitFdkEncoder failed", e);
            if (codec != null) {
                codec.release();
            }
            codec = null;
            return -1;
        }
    }

    /**
     * Encodes inLength bytes of input. outLength[0] receives the size of the frame written to
     * out, 0 while the encoder still gathers samples. Returns 0, or -1 on failure.
     */
    public synchronized int FdkEncodeAudio(byte[] out, int[] outLength, byte[] in, int inLength) {
        outLength[0] = 0;
        if (codec == null) {
            return -1;
        }
        try {
            int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            if (inIndex >= 0) {
                ByteBuffer input = codec.getInputBuffer(inIndex);
                input.clear();
                input.put(in, 0, inLength);
                long ptsUs = samplesQueued * 1_000_000L / sampleRate;
                samplesQueued += inLength / 4;
                codec.queueInputBuffer(inIndex, 0, inLength, ptsUs, 0);
            }
            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            while (outIndex >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && info.size > 0) {
                    ByteBuffer output = codec.getOutputBuffer(outIndex);
                    int size = Math.min(info.size, out.length);
                    output.position(info.offset);
                    output.get(out, 0, size);
                    outLength[0] = size;
                    codec.releaseOutputBuffer(outIndex, false);
                    break;
                }
                codec.releaseOutputBuffer(outIndex, false);
                outIndex = codec.dequeueOutputBuffer(info, 0);
            }
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "FdkEncodeAudio failed", e);
            return -1;
        }
    }

    public synchronized void CloseFdkEncoder() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                Log.w(TAG, "CloseFdkEncoder", e);
            }
            codec.release();
            codec = null;
        }
    }
}
