/*
 * Wraps a MediaCodec AAC encoder that is driven synchronously. start configures it, each encodePcm
 * call queues PCM and then drains every ready output on the caller's thread, and stop releases it.
 * The drain prefixes each frame with an ADTS header built from the sample-rate index and channel
 * count saved at start. It skips codec-config buffers and passes format changes and frames to the
 * listener. start, encodePcm and stop share the object lock, so they never overlap; the listener
 * is volatile so another thread can swap it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.hpplay.common.log.LeLog;

import java.nio.ByteBuffer;

/**
 * AAC-LC encoder for 16-bit PCM. Each encoded frame is handed on with a 7-byte ADTS header, as
 * an MPEG-TS audio stream carries it.
 */
public class AacEncoder {
    private static final String TAG = "AacEncoder";
    /**
     * ADTS sampling-frequency table; the position of a rate here is the index written into the
     * header.
     */
    private static final int[] SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };

    public interface Callback {
        void onOutputFormat(MediaFormat format);

        void onEncodedData(byte[] aac, long ptsUs);
    }

    private MediaCodec codec;
    private volatile Callback listener;
    private int sampleRateIndex;
    private int channelCount;
    /**
     * Reused on every drain, which is only reached under the object lock.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public synchronized boolean start(int sampleRate, int channelCount, int bitrate) {
        // Stopping first means a restart releases the previous codec before building a new one.
        stop();
        this.channelCount = channelCount;
        // Defaults to index 4, which is 44100, when the rate is not in the table. For example,
        // 45000 leaves 4 while 48000 sets 3. The codec itself is still configured with the given
        // rate.
        this.sampleRateIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                sampleRateIndex = i;
            }
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return true;
        } catch (Exception e) {
            LeLog.e(TAG, "start failed: " + e);
            // Releasing on failure leaves codec null, so later encodePcm calls return at once.
            stop();
            return false;
        }
    }

    /**
     * Queues length bytes of PCM, then hands on whatever encoded frames are ready.
     */
    public synchronized void encodePcm(byte[] pcm, int length, long ptsUs) {
        if (codec == null) {
            return;
        }
        try {
            int offset = 0;
            while (offset < length) {
                // Waits up to 10 ms per input buffer. If none frees up, the rest of this PCM is
                // dropped and only what was queued gets drained.
                int inIndex = codec.dequeueInputBuffer(10_000);
                if (inIndex < 0) {
                    break;
                }
                ByteBuffer input = codec.getInputBuffer(inIndex);
                input.clear();
                // Large inputs are split across buffers, each chunk stamped with the same ptsUs.
                // For example, 20000 bytes into 16384-byte buffers go as 16384 then 3616.
                int chunk = Math.min(input.remaining(), length - offset);
                input.put(pcm, offset, chunk);
                codec.queueInputBuffer(inIndex, 0, chunk, ptsUs, 0);
                offset += chunk;
            }
            drain();
        } catch (IllegalStateException e) {
            LeLog.w(TAG, "encode failed: " + e);
        }
    }

    private void drain() {
        while (true) {
            // Timeout 0 makes this non-blocking, so frames not yet ready come out on a later
            // encodePcm.
            int outIndex = codec.dequeueOutputBuffer(info, 0);
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Callback callback = listener;
                if (callback != null) {
                    callback.onOutputFormat(codec.getOutputFormat());
                }
                continue;
            }
            // Try-again and any other negative index end the drain.
            if (outIndex < 0) {
                return;
            }
            ByteBuffer output = codec.getOutputBuffer(outIndex);
            // A codec-config buffer is released without being passed on.
            boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            if (output != null && info.size > 0 && !config) {
                // The frame is 7 bytes longer than the payload. For example, a 371-byte payload
                // makes a 378-byte frame, and 378 is what the header records.
                byte[] frame = new byte[info.size + 7];
                writeAdtsHeader(frame, frame.length, sampleRateIndex, channelCount);
                output.position(info.offset);
                output.get(frame, 7, info.size);
                Callback callback = listener;
                if (callback != null) {
                    callback.onEncodedData(frame, info.presentationTimeUs);
                }
            }
            // Every dequeued buffer is released, including skipped ones.
            codec.releaseOutputBuffer(outIndex, false);
        }
    }

    /**
     * ADTS header for an AAC-LC frame of frameLength bytes (header included), no CRC.
     */
    static void writeAdtsHeader(byte[] out, int frameLength, int sampleRateIndex, int channels) {
        int profile = 2; // AAC LC
        out[0] = (byte) 0xFF;
        // Sync word low bits, MPEG-4, layer 0, protection absent, so no CRC follows.
        out[1] = (byte) 0xF1;
        // Profile minus one, then the 4-bit rate index, then the top bit of the channel config.
        // For example, index 4 with 2 channels gives 64+16+0 = 80.
        out[2] = (byte) (((profile - 1) << 6) + (sampleRateIndex << 2) + (channels >> 2));
        // Low two channel bits, then the top 2 bits of the 13-bit length. For example, 2 channels
        // and length 378 give 128+0 = 128.
        out[3] = (byte) (((channels & 3) << 6) + (frameLength >> 11));
        // Length bits 10 to 3. For example, (378 & 0x7FF) >> 3 = 47.
        out[4] = (byte) ((frameLength & 0x7FF) >> 3);
        // Last 3 length bits, then the start of an all-ones buffer fullness. For example, (2 << 5)
        // + 31 = 95.
        out[5] = (byte) (((frameLength & 7) << 5) + 0x1F);
        // Rest of the buffer fullness, and zero meaning one raw data block per frame.
        out[6] = (byte) 0xFC;
    }

    public synchronized void stop() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
                // not started
            }
            codec.release();
            codec = null;
        }
    }
}
