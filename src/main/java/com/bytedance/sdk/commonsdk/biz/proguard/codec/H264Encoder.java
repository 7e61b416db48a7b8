/*
 * Owns one MediaCodec AVC encoder whose input is a Surface. start5 configures it for surface
 * input, creates the surface, starts the codec and launches a drain thread holding that codec
 * instance. Producers draw onto getSurface(), and the drain thread copies each output and sends
 * config buffers as split SPS and PPS and the rest as frames with their key flag. stop clears
 * running, waits up to 500 ms for the thread, then releases codec and surface. start5 and stop
 * share the object lock, while getSurface and requestKeyFrame do not take it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.hpplay.common.log.LeLog;

import java.nio.ByteBuffer;

/**
 * H.264 hardware encoder fed through an input {@link Surface}. A drain thread hands each encoded
 * frame to the listener, and the SPS/PPS once, when the codec config comes out.
 */
public class H264Encoder {
    private static final String TAG = "H264Encoder";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;

    public interface FrameCallback {
        void onEncodedFrame(byte[] frame, boolean isKeyFrame, long ptsUsec);

        void onConfigReady(byte[] sps, byte[] pps);
    }

    private MediaCodec codec;
    private Surface inputSurface;
    private Thread drainThread;
    private volatile boolean running;
    private volatile FrameCallback listener;

    public void setListener(FrameCallback listener) {
        this.listener = listener;
    }

    /**
     * Creates and starts the encoder; one key frame per second.
     *
     * @return false when the device has no usable encoder for these settings
     */
    public synchronized boolean start5(int width, int height, int fps, int bitrate) {
        // Stopping first means a restart ends the previous thread and codec before building new
        // ones.
        stop();
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created after configure and before
            // start.
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (Exception e) {
            LeLog.e(TAG, "start failed: " + e);
            // After a failure codec and surface are null, so getSurface returns null and no thread
            // is started.
            release();
            return false;
        }
        running = true;
        // The thread holds this instance instead of reading the field, so release setting codec to
        // null does not change what it polls.
        final MediaCodec started = codec;
        drainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain(started);
            }
        }, "h264-drain");
        drainThread.start();
        return true;
    }

    public Surface getSurface() {
        return inputSurface;
    }

    /**
     * Asks the encoder for a key frame as soon as possible.
     */
    public void requestKeyFrame() {
        // Copies the field once, so a concurrent release cannot null it between the check and the
        // call. Any exception from a released codec is logged.
        MediaCodec current = codec;
        if (current == null) {
            return;
        }
        try {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            current.setParameters(params);
        } catch (Exception e) {
            LeLog.w(TAG, "requestKeyFrame failed: " + e);
        }
    }

    public synchronized void stop() {
        // Clearing running first lets the drain loop end at its next poll, within about its 10 ms
        // timeout.
        running = false;
        Thread thread = drainThread;
        drainThread = null;
        if (thread != null) {
            try {
                // Waits at most 500 ms; release goes ahead even if the thread has not ended.
                thread.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared.
                Thread.currentThread().interrupt();
            }
        }
        release();
    }

    private void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
                // never started
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    private void drain(MediaCodec mediaCodec) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            int index;
            try {
                // The 10 ms timeout makes the loop recheck running regularly. An
                // IllegalStateException from a stopped codec ends the thread.
                index = mediaCodec.dequeueOutputBuffer(info, 10_000);
            } catch (IllegalStateException e) {
                break;
            }
            // Format-changed, try-again and other negative indexes are skipped without releasing
            // anything.
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = mediaCodec.getOutputBuffer(index);
            // Empty buffers are not passed on, but they are still released below.
            if (buffer != null && info.size > 0) {
                byte[] data = new byte[info.size];
                buffer.position(info.offset);
                buffer.get(data, 0, info.size);
                FrameCallback callback = listener;
                if (callback != null) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        byte[][] sets = splitParameterSets(data);
                        callback.onConfigReady(sets[0], sets[1]);
                    } else {
                        boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        callback.onEncodedFrame(data, key, info.presentationTimeUs);
                    }
                }
            }
            try {
                mediaCodec.releaseOutputBuffer(index, false);
            } catch (IllegalStateException e) {
                break;
            }
        }
    }

    /**
     * Splits the codec config (Annex-B "00 00 00 01 SPS 00 00 00 01 PPS") into SPS and PPS, each
     * with its start code.
     */
    static byte[][] splitParameterSets(byte[] config) {
        // Starts at 4 to step past the first start code. Only 4-byte start codes are found, and
        // the window i..i+3 must fit. For example, a 22-byte config with the second code at 14
        // gives a 14-byte SPS and an 8-byte PPS.
        int second = -1;
        for (int i = 4; i + 3 < config.length; i++) {
            if (config[i] == 0 && config[i + 1] == 0 && config[i + 2] == 0 && config[i + 3] == 1) {
                second = i;
                break;
            }
        }
        if (second < 0) {
            // With no second start code, the whole config is returned as the SPS and the PPS is
            // empty.
            return new byte[][]{config, new byte[0]};
        }
        byte[] sps = new byte[second];
        byte[] pps = new byte[config.length - second];
        System.arraycopy(config, 0, sps, 0, second);
        System.arraycopy(config, second, pps, 0, pps.length);
        return new byte[][]{sps, pps};
    }
}
