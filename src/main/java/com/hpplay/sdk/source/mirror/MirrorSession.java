/*
 * Drives one screen-mirroring run. start connects every target on a background thread, then under
 * the session lock starts a ScreenEncoder whose FrameSink forwards each encoded frame to the
 * MirrorTargetSet. The paused and videoEnabled flags are read on the encoder thread to drop frames
 * without touching the encoder, and resuming requests a key frame so receivers can decode again.
 * Rotation, restartEncoder and failures replace or tear down the encoder under the same lock, and
 * failures reach the ILelinkPlayerListener as onError with 211000 and a detail code.
 */
package com.hpplay.sdk.source.mirror;

import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.view.Surface;

import com.hpplay.sdk.source.api.IExternalScreenListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.target.MirrorTarget;
import com.hpplay.sdk.source.mirror.target.MirrorTargetSet;

import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * The screen mirror of ScreenCastService: the targets are connected on the session thread, then the
 * screen of the MediaProjection is encoded (H.264 through MediaCodec's input surface) and every
 * frame goes to each connected target. A rotation restarts the encoder in the other aspect; a
 * pause keeps the encoder but sends nothing.
 */
public class MirrorSession {
    private static final String TAG = "MirrorSession";
    /**
     * The local port where receivers reach this phone back (ProtocolClient listens there).
     */
    public static final int PORT = 52244;
    /**
     * Errors are reported as onError(ERROR_WHAT, extra), where extra tells a run with no connected
     * target from an encoder that would not start.
     */
    private static final int ERROR_WHAT = 211000;
    private static final int ERROR_NO_TARGET = 211001;
    private static final int ERROR_ENCODER = 211002;
    private static final int FRAME_RATE = 30;

    private final MirrorTargetSet targets;
    private final MediaProjection projection;
    private final ILelinkPlayerListener listener;
    private final MirrorInfoBean mirrorInfo;
    private IExternalScreenListener screenListener;
    private ScreenEncoder encoder;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean videoEnabled = true;
    private boolean audioEnabled;
    private boolean autoRotate = true;
    private int captureType;
    /**
     * -1 means no orientation seen yet; the first reported value is only recorded, and the encoder
     * keeps the configured size.
     */
    private int orientation = -1;
    private int width;
    private int height;

    public MirrorSession(MirrorTargetSet targets, MediaProjection projection, ILelinkPlayerListener listener,
                         MirrorInfoBean mirrorInfo) {
        this.targets = targets;
        this.projection = projection;
        this.listener = listener;
        this.mirrorInfo = mirrorInfo;
        this.audioEnabled = mirrorInfo.isAudioEnable();
        // Non-positive sizes from MirrorInfoBean fall back to a 720x1280 portrait picture.
        this.width = mirrorInfo.getWidth() > 0 ? mirrorInfo.getWidth() : 720;
        this.height = mirrorInfo.getHeight() > 0 ? mirrorInfo.getHeight() : 1280;
    }

    public void setCaptureType(int captureType) {
        this.captureType = captureType;
    }

    public void setScreenListener(IExternalScreenListener listener) {
        this.screenListener = listener;
    }

    public void start() {
        // running is set before the thread starts, so a second start while targets are still
        // connecting returns here.
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connecting runs on this thread outside the lock; the result is checked under the
                // lock because stop may have run meanwhile.
                int connected = targets.connectAll();
                SourceLog.i(TAG, "targets connected " + connected + "/" + targets.count() + " capture " + captureType);
                synchronized (MirrorSession.this) {
                    // A stop or release during connectAll cleared running; the session then starts
                    // no encoder and reports nothing.
                    if (!running) {
                        return;
                    }
                    if (connected == 0) {
                        fail(ERROR_NO_TARGET);
                        return;
                    }
                    if (!startEncoder()) {
                        fail(ERROR_ENCODER);
                        return;
                    }
                    if (listener != null) {
                        listener.onStart();
                    }
                    if (screenListener != null) {
                        // Reports state 1 together with the capture type set through
                        // setCaptureType.
                        screenListener.onExternalScreenStateChanged(1, captureType);
                    }
                }
            }
        }, TAG).start();
    }

    private synchronized boolean startEncoder() {
        encoder = new ScreenEncoder(projection, width, height, mirrorInfo.getBitRate(), FRAME_RATE,
                Resources.getSystem().getDisplayMetrics().densityDpi,
                new ScreenEncoder.FrameSink() {
                    @Override
                    public void onFrame(ByteBuffer frame, long ptsUs) {
                        // Runs on the encoder thread for every output buffer. While paused or with
                        // video off, frames are dropped but the encoder keeps running, so resuming
                        // needs no restart.
                        if (!paused && videoEnabled) {
                            targets.send(frame, ptsUs);
                        }
                    }
                });
        return encoder.start();
    }

    private void fail(int extra) {
        // Clears running first, so isRunning and isActive already report false when the targets
        // close and the listener hears of the error.
        running = false;
        targets.closeAll();
        if (listener != null) {
            listener.onError(ERROR_WHAT, extra);
        }
    }

    public void stop() {
        // onStop fires only when this call ended a running session, so a second stop is silent;
        // release alone never notifies.
        boolean wasRunning = running;
        release();
        if (wasRunning && listener != null) {
            listener.onStop();
        }
    }

    public synchronized void release() {
        running = false;
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
        targets.closeAll();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Running, not paused, and at least one receiver still takes the stream.
     */
    public boolean isActive() {
        // A session whose receivers have all dropped counts as inactive even while the encoder
        // still runs.
        return running && !paused && targets.connectedCount() > 0;
    }

    public void pause() {
        if (running && !paused) {
            paused = true;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            // Frames were dropped during the pause, so receivers need a key frame to decode from
            // instead of waiting up to a second for the periodic one.
            requestKeyFrame();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * More receivers join the running mirror; each gets a key frame once connected.
     */
    public void setTargets(final LinkedList<MirrorTarget> newTargets) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A positive count from addAll triggers a key frame, so newly joined receivers do
                // not wait for the next periodic one.
                if (targets.addAll(newTargets) > 0) {
                    requestKeyFrame();
                }
            }
        }, TAG).start();
    }

    /**
     * The receivers of these device ids leave the mirror.
     */
    public void setDeviceNames(LinkedList<String> deviceIds) {
        // Unlike setTargets, this runs on the caller's thread.
        targets.removeDevices(deviceIds);
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        SourceLog.i(TAG, "audio " + audioEnabled);
    }

    /**
     * Off, the receivers get no picture; on again, they get a key frame first.
     */
    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        if (enabled) {
            // Turning video off needs no encoder change because the sink simply stops forwarding.
            requestKeyFrame();
        }
    }

    /**
     * A new encoder at the same size, which sends its codec config again.
     */
    public synchronized void restartEncoder() {
        // Before start has made an encoder, or after release, there is nothing to restart.
        if (encoder == null) {
            return;
        }
        encoder.stop();
        if (!startEncoder()) {
            fail(ERROR_ENCODER);
        }
    }

    public void setAutoRotate(boolean enabled) {
        autoRotate = enabled;
    }

    /**
     * A new orientation turns the picture: the encoder starts again with width and height swapped.
     */
    public synchronized void setOrientation(int orientation) {
        // With autoRotate off the value is not recorded; a repeated value changes nothing.
        if (!autoRotate || this.orientation == orientation) {
            return;
        }
        boolean first = this.orientation < 0;
        this.orientation = orientation;
        // The first value only sets the baseline; without an encoder the new orientation is just
        // remembered and the size is not swapped.
        if (first || encoder == null) {
            return;
        }
        encoder.stop();
        // Example: a 720x1280 session turned once encodes 1280x720, and turned back it returns to
        // 720x1280.
        int w = width;
        width = height;
        height = w;
        if (!startEncoder()) {
            fail(ERROR_ENCODER);
        }
    }

    /**
     * Synchronized so a restart cannot swap the encoder midway; before start or after release it
     * does nothing.
     */
    private synchronized void requestKeyFrame() {
        if (encoder != null) {
            encoder.requestKeyFrame();
        }
    }

    /**
     * An H.264 encoder fed by a virtual display of the projection; each output buffer (codec config
     * first) goes to the sink as an Annex-B frame on the encoder's thread.
     */
    public static class ScreenEncoder implements Runnable {
        public interface FrameSink {
            void onFrame(ByteBuffer frame, long ptsUs);
        }

        private final MediaProjection projection;
        private final int width;
        private final int height;
        private final int bitrate;
        private final int fps;
        private final int dpi;
        private final FrameSink sink;
        private MediaCodec codec;
        private VirtualDisplay display;
        private Surface surface;
        private volatile boolean running;

        public ScreenEncoder(MediaProjection projection, int width, int height, int bitrate, int fps, int dpi,
                             FrameSink sink) {
            this.projection = projection;
            // the encoder takes even sizes only
            this.width = width & ~1;
            // Clearing the lowest bit rounds an odd size down by one, e.g. 1281 to 1280.
            this.height = height & ~1;
            this.bitrate = bitrate;
            this.fps = fps;
            this.dpi = dpi;
            this.sink = sink;
        }

        public boolean start() {
            if (projection == null) {
                SourceLog.w(TAG, "no projection to encode");
                return false;
            }
            try {
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
                // A key-frame interval of one second bounds how long a receiver that missed a key
                // frame waits for the next.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // MediaCodec requires the input surface to be created after configure and before
                // start.
                surface = codec.createInputSurface();
                codec.start();
                // The virtual display renders the projected screen straight into the codec's input
                // surface at the encoder size.
                display = projection.createVirtualDisplay(TAG, width, height, dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
                // running is set before the output thread starts, so its loop does not exit at
                // once.
                running = true;
                new Thread(this, "ScreenEncoder").start();
                return true;
            } catch (Exception e) {
                // A failure part-way releases whatever was already created and reports false to
                // the session.
                SourceLog.w(TAG, "encoder start failed " + e);
                stop();
                return false;
            }
        }

        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (running) {
                try {
                    // Waits up to 10 ms (the timeout is in microseconds), so the loop notices
                    // running turning false. Negative indexes such as try-again or format-changed
                    // carry no data and are skipped.
                    int index = codec.dequeueOutputBuffer(info, 10000);
                    if (index < 0) {
                        continue;
                    }
                    ByteBuffer output = codec.getOutputBuffer(index);
                    if (output != null && info.size > 0) {
                        output.position(info.offset);
                        output.limit(info.offset + info.size);
                        // The data is copied into a new heap buffer, so the codec buffer can be
                        // released right after and the sink keeps its own copy.
                        ByteBuffer frame = ByteBuffer.allocate(info.size);
                        frame.put(output);
                        frame.flip();
                        sink.onFrame(frame, info.presentationTimeUs);
                    }
                    codec.releaseOutputBuffer(index, false);
                } catch (Exception e) {
                    if (running) {
                        SourceLog.w(TAG, "encoder output " + e);
                    }
                    break;
                }
            }
        }

        public void requestKeyFrame() {
            try {
                if (codec != null) {
                    Bundle params = new Bundle();
                    params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                    codec.setParameters(params);
                }
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }

        public void stop() {
            running = false;
            // The display is released first, so nothing is drawn into the surface once the codec
            // is gone; the surface is freed last.
            if (display != null) {
                display.release();
                display = null;
            }
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception e) {
                    SourceLog.w(TAG, e);
                }
                codec.release();
                codec = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
    }
}
