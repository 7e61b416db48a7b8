/*
 * Encodes PCM chunks that other threads hand in through a bounded queue. run builds the MediaCodec
 * from AudioConfig, then takes one chunk at a time into one input buffer. After each chunk it
 * drains every output that is ready: a format change goes to ScreenRecorder.setAudioFormat and
 * encoded data goes to writeAudioData. Presentation times come from a running count of queued
 * 16-bit values, not from the clock. release ends the loop by interrupting the blocking take, and
 * the codec is stopped and released in finally.
 */
package com.hpplay.component.screencapture.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.hpplay.component.common.utils.CLog;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Encodes the capture's PCM to AAC for the local recording: the output format goes to
 * ScreenRecorder's audio track, the samples to its audio muxer.
 */
public class AACEncodeThread extends Thread {

    private static final String TAG = "AACEncodeThread";
    private final AudioConfig config;
    /**
     * Holds up to 50 chunks; offer returns false when the queue is full, so that chunk is lost.
     */
    private final LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>(50);
    private volatile boolean running = true;
    /**
     * Counts the 16-bit values of all channels; only the encoder thread touches it.
     */
    private long samplesQueued;

    public AACEncodeThread(AudioConfig config) {
        this.config = config;
        setName(TAG);
    }

    /**
     * Drops the data when the encoder falls behind.
     */
    public void offerPcm(byte[] data, int size) {
        // Copies the data because the caller may reuse its array once this returns.
        byte[] copy = new byte[size];
        System.arraycopy(data, 0, copy, 0, size);
        pcmQueue.offer(copy);
    }

    @Override
    public void run() {
        MediaCodec codec = null;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(config.mimeType, config.sampleRate, config.channelCount);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            // A profile value of 1 is mapped to AACObjectLC, and any other value is passed through
            // as the profile constant.
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, config.profile == 1
                    ? MediaCodecInfo.CodecProfileLevel.AACObjectLC : config.profile);
            codec = config.codecName != null ? MediaCodec.createByCodecName(config.codecName)
                    : MediaCodec.createEncoderByType(config.mimeType);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (running) {
                // Blocks until a chunk arrives; release's interrupt leaves here through
                // InterruptedException.
                byte[] pcm = pcmQueue.take();
                // Waits up to 10 ms for an input buffer; if none is free, the chunk is dropped but
                // output is still drained.
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    ByteBuffer input = codec.getInputBuffer(in);
                    input.clear();
                    // A chunk larger than the input buffer is cut, and its remainder is discarded.
                    int size = Math.min(pcm.length, input.capacity());
                    input.put(pcm, 0, size);
                    // 16-bit samples: the time follows the samples queued so far
                    long ptsUs = samplesQueued * 1000000L / (config.sampleRate * config.channelCount);
                    samplesQueued += size / 2;
                    codec.queueInputBuffer(in, 0, size, ptsUs, 0);
                }
                int out;
                // Uses a zero timeout and stops at INFO_TRY_AGAIN_LATER; other negative codes are
                // passed over.
                while ((out = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        ScreenRecorder.getInstance().setAudioFormat(codec.getOutputFormat());
                    } else if (out >= 0) {
                        // Codec-config buffers and empty buffers are skipped; only encoded frames
                        // reach the recorder.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                            ScreenRecorder.getInstance().writeAudioData(codec.getOutputBuffer(out), info);
                        }
                        // The buffer goes back to the codec straight after the write, so
                        // writeAudioData must be finished with it by then.
                        codec.releaseOutputBuffer(out, false);
                    }
                }
            }
        } catch (InterruptedException e) {
            CLog.i(TAG, "aac encoder interrupted");
        } catch (Exception e) {
            CLog.w(TAG, e);
        } finally {
            if (codec != null) {
                try {
                    // stop can throw if the codec was never started; catching it still lets
                    // release run.
                    codec.stop();
                } catch (Exception e) {
                    CLog.w(TAG, e);
                }
                codec.release();
            }
        }
    }

    public void release() {
        running = false;
        // The interrupt is what wakes a take blocked on an empty queue; clearing running alone
        // would leave it waiting.
        interrupt();
    }
}
