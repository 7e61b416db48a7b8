/*
 * Receives encoded H.264 video and raw audio buffers, cuts each video access unit into NAL units
 * and pushes slices, key-frame flags and SPS/PPS config into a LiveStreamServer on port 8080,
 * timing audio from the last video timestamp. startServer must succeed first, because every send
 * call drops data while the server field is null. A main-looper handler requests a key frame every
 * second while capturing, and pause and resume shift timestamps to close the gap. All teardown
 * paths end in the one-shot release.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.commonsdk.biz.proguard.livestream.LiveStreamServer;
import com.hpplay.common.log.LeLog;
import com.hpplay.sdk.source.protocol.AbsBridge;
import com.hpplay.sdk.source.protocol.CaptureBridge;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MirrorBridge extends AbsBridge {
    private static final String TAG = "DlnaMirrorBridge";
    public static final int PORT = 8080;
    private static final int SAMPLE_RATE = 48000;
    private static final int CHANNELS = 2;
    private static final int BUFFER_SIZE = 128 * 1024;
    private static final int IDR_NAL_TYPE = 5;
    private static final int SPS_NAL_TYPE = 7;
    private static final int PPS_NAL_TYPE = 8;
    private static final long KEEPALIVE_INTERVAL_MS = 1000;
    /**
     * Spacing kept between the last frame before a pause and the first after resume; 33,000 us is
     * about one frame at 30 fps.
     */
    private static final long FRAME_GAP_US = 33_000L;
    private final MirrorCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile LiveStreamServer server;
    private volatile boolean started;
    private volatile boolean released;
    private volatile boolean paused;
    private volatile boolean resumePending;

    private volatile long lastPts = -1;

    /**
     * Total microseconds cut out by resumes, subtracted from every raw video pts so output
     * timestamps stay continuous.
     */
    private volatile long ptsOffset;

    private volatile long lastAudioPts = -1;
    private volatile long lastAudioNanos;
    private byte[] spsBytes;
    private byte[] ppsBytes;
    /**
     * Reschedules itself every second until release and only skips the request while paused, so
     * key-frame requests restart after resume without re-posting.
     */
    private final Runnable keyFrameRequester = new Runnable() {
        @Override
        public void run() {
            if (released) return;
            if (!paused) {
                requestKeyFrameNow();
            }
            handler.postDelayed(this, KEEPALIVE_INTERVAL_MS);
        }
    };


    public interface MirrorCallback {
        void onStarted();

        void onStopped();

        void onError(String msg);
    }

    public MirrorBridge(Context context, MirrorCallback callback) {
        super(context, null);
        this.callback = callback;
    }

    /**
     * @return true when the server is up and the caller can configure the capture
     */
    public boolean startServer() {
        LiveStreamServer s = new LiveStreamServer();
        // Listeners are attached before the server starts; a newly ready client triggers an
        // immediate key-frame request.
        s.setStreamIdleListener(this::handleNoClients);
        s.setClientReadyListener(MirrorBridge::requestKeyFrameNow);
        if (!s.startServer(PORT)) return false;
        s.configureAudio(SAMPLE_RATE, CHANNELS, BUFFER_SIZE);
        // Stored only after a successful start and audio setup, so send calls keep dropping data
        // until then; on false nothing is kept.
        server = s;
        return true;
    }

    @Override
    public void play(String url) {
    }

    @Override
    public void pause(String url) {
    }

    @Override
    public void resume(String url) {
    }

    @Override
    public void stop(String url) {
        release();
    }

    @Override
    public void stop(String url, int reason) {
        release();
    }

    @Override
    public void seekTo(int seekTime) {
    }

    @Override
    public void onCaptureStart(int modeCode) {
        LeLog.i(TAG, "onCaptureStart " + modeCode);
        // The started flag makes onStarted fire once per bridge, and removing pending runs first
        // keeps exactly one key-frame loop scheduled.
        if (!started) {
            started = true;
            handler.removeCallbacks(keyFrameRequester);
            handler.postDelayed(keyFrameRequester, KEEPALIVE_INTERVAL_MS);
            if (callback != null) callback.onStarted();
        }
    }

    @Override
    public void onCaptureStop(int modeCode) {
        LeLog.i(TAG, "onCaptureStop " + modeCode);
        handler.post(this::release);
    }

    @Override
    public void onInfo(int what, String msg) {
        LeLog.i(TAG, "onInfo " + what + " " + msg);
        // Only this info code is treated as fatal: the error is reported, then release is posted
        // to the main looper; other codes are only logged.
        if (what == 120105112) {
            if (callback != null) callback.onError("mirror encode error:" + msg);
            handler.post(this::release);
        }
    }

    @Override
    public void sendVideoData(ByteBuffer data, int nalType, int size, int flags, long pts) {
        LiveStreamServer s = server;
        if (s == null || data == null) return;
        byte[] nalu = new byte[data.remaining()];
        data.get(nalu);
        // On the first buffer after resume, any jump beyond one frame gap joins ptsOffset; lastPts
        // stays raw. Example with no prior offset: last pts 5,000,000, next 9,000,000, offset
        // becomes 3,967,000, output 5,033,000.
        if (resumePending) {
            resumePending = false;
            if (lastPts >= 0 && pts - lastPts > FRAME_GAP_US) {
                ptsOffset += (pts - lastPts - FRAME_GAP_US);
                LeLog.i(TAG, "resume pts gap compressed, total " + ptsOffset + "us");
            }
        }
        lastPts = pts;
        long outPts = pts - ptsOffset;
        lastAudioPts = outPts;
        lastAudioNanos = System.nanoTime();
        splitNalUnits(nalu, outPts, s);
    }

    @Override
    public void sendAudioData(byte[] data, int offset, int length) {
        LiveStreamServer s = server;
        // Audio waits for a video reference, and buffers under 16 bytes are dropped. Example: last
        // video pts 1,000,000 and 20 ms elapsed give 1,020,000.
        if (s == null || data == null || length < 16 || lastAudioPts < 0) return;
        long pts = lastAudioPts + (System.nanoTime() - lastAudioNanos) / 1000;
        byte[] frame = offset != 0 ? Arrays.copyOfRange(data, offset, offset + length) : data;
        s.pushAudioFrame(frame, length, pts);
    }

    public void pauseEncoding() {
        if (released || paused) return;
        LeLog.i(TAG, "pauseEncode");
        paused = true;
        CaptureBridge.getInstance().userPause();
    }

    public void resumeEncoding() {
        if (released || !paused) return;
        LeLog.i(TAG, "resumeEncode");
        // resumePending is set before unpausing so the next video buffer gets gap compression; a
        // key frame is requested immediately instead of at the next tick.
        resumePending = true;
        paused = false;
        CaptureBridge.getInstance().resumeEncode();
        requestKeyFrameNow();
    }

    @Override
    public synchronized void release() {
        // The synchronized method and released flag make teardown run once across all callers and
        // threads.
        if (released) return;
        released = true;
        LeLog.i(TAG, "release");
        handler.removeCallbacksAndMessages(null);
        CaptureBridge.getInstance().stopCapture(3);
        CaptureBridge.getInstance().release(hashCode());
        LiveStreamServer s = server;
        // Cleared before stopping so concurrent send calls see null and drop data; onStopped is
        // reported last.
        server = null;
        if (s != null) s.stopServer();
        if (callback != null) callback.onStopped();
    }

    /**
     * Splits one Annex-B access unit and forwards parsed NAL units to the server.
     */
    private void splitNalUnits(byte[] data, long pts, LiveStreamServer server) {
        int position = 0;
        int nalStart = -1;
        int length = data.length;
        // Scans for 00 00 01 or 00 00 00 01 start codes; each unit runs from after one code to the
        // next. Example: 00 00 00 01 67 ... sets nalStart to 4.
        while (position + 2 < length) {
            int startCodeBytes = 0;
            if (data[position] == 0 && data[position + 1] == 0) {
                if (data[position + 2] == 1) {
                    startCodeBytes = 3;
                } else if (position + 3 < length && data[position + 2] == 0 && data[position + 3] == 1) {
                    startCodeBytes = 4;
                }
            }
            if (startCodeBytes <= 0) {
                position++;
                continue;
            }
            if (nalStart >= 0) {
                handleNalUnit(data, nalStart, position, pts, server);
            }
            nalStart = position + startCodeBytes;
            position = nalStart;
        }
        // The last unit runs to the buffer end; a buffer with no start code is handled as one bare
        // unit.
        if (nalStart >= 0) {
            handleNalUnit(data, nalStart, length, pts, server);
        } else if (length > 0) {
            handleNalUnit(data, 0, length, pts, server);
        }
    }

    private void handleNalUnit(byte[] data, int start, int end, long pts, LiveStreamServer server) {
        if (end - start <= 0) return;
        // The low five bits are the H.264 nal_unit_type: 1 to 4 go out as non-key slices, 5 as a
        // key frame, 7 and 8 are cached as SPS and PPS, and other types are dropped.
        switch (data[start] & 0x1F) {
            case 1:
            case 2:
            case 3:
            case 4:
                server.pushVideoFrame(Arrays.copyOfRange(data, start, end), false, pts);
                break;
            case IDR_NAL_TYPE:
                server.pushVideoFrame(Arrays.copyOfRange(data, start, end), true, pts);
                break;
            case SPS_NAL_TYPE:
                spsBytes = Arrays.copyOfRange(data, start, end);
                sendParameterSets(server);
                break;
            case PPS_NAL_TYPE:
                ppsBytes = Arrays.copyOfRange(data, start, end);
                sendParameterSets(server);
                break;
            default:
                break;
        }
    }

    private void sendParameterSets(LiveStreamServer server) {
        if (spsBytes != null && ppsBytes != null) {
            server.setCodecConfig(spsBytes, ppsBytes);
        }
    }

    private static void requestKeyFrameNow() {
        CaptureBridge.getInstance().requestKeyFrame();
    }

    private void handleNoClients() {
        // Losing every client while paused keeps the session running; otherwise the mirror is torn
        // down.
        if (paused) {
            LeLog.i(TAG, "all clients disconnected while paused, ignore");
            return;
        }
        LeLog.i(TAG, "all clients disconnected, stop mirror");
        release();
    }
}
