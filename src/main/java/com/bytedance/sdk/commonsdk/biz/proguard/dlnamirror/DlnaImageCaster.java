/*
 * Singleton that turns a still bitmap into a live H.264 stream served on port 8080. start launches
 * a LiveStreamServer and a BitmapH264Encoder whose callback pushes codec config and frames to the
 * server. A feed thread then asks the encoder for one frame per fps tick. updateImage swaps the
 * bitmap and sets frameDirty so the next tick forces a key frame. stop halts the thread, then the
 * encoder, then the server, and also runs when the server reports that every client has gone.
 * start and stop are synchronized, while running and frameDirty are volatile for the feed thread.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dlnamirror;

import android.graphics.Bitmap;

import com.bytedance.sdk.commonsdk.biz.proguard.codec.BitmapH264Encoder;
import com.bytedance.sdk.commonsdk.biz.proguard.codec.H264Encoder;
import com.bytedance.sdk.commonsdk.biz.proguard.livestream.LiveStreamServer;
import com.hpplay.common.log.LeLog;

public class DlnaImageCaster {
    private static final String TAG = "DlnaImageCaster";
    private static final int PORT = 8080;
    /**
     * volatile makes double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DlnaImageCaster instance;
    private BitmapH264Encoder encoder;
    private LiveStreamServer server;
    private Thread feedThread;
    private volatile boolean running;
    private int width;
    private int height;
    private int fps;
    private volatile boolean frameDirty;  // set so the feed loop requests a key frame once

    private DlnaImageCaster() {
    }

    public static DlnaImageCaster getInstance() {
        if (instance == null) {
            synchronized (DlnaImageCaster.class) {
                if (instance == null) {
                    instance = new DlnaImageCaster();
                }
            }
        }
        return instance;
    }

    /**
     * 服务端检测到所有客户端都已断开时的回调，停止图片投屏。
     */
    private void onAllClientsDisconnected() {
        LeLog.i(TAG, "All clients disconnected, stopping image cast");
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized boolean start(Bitmap bitmap, int width, int height, int fps, int bitRate) {
        if (running) {
            LeLog.w(TAG, "start: already running");
            return false;
        }
        if (bitmap == null) {
            LeLog.e(TAG, "start: bitmap null");
            return false;
        }
        this.width = width & ~1;
        this.height = height & ~1;
        // Clamped so feedLoop's 1_000_000_000 / fps never divides by zero; for example, 0 becomes
        // 1 frame per second.
        this.fps = Math.max(1, fps);
        this.server = new LiveStreamServer();
        this.server.setDiscontinuity(true);
        // 监听客户端全部断开事件，自动停止投屏
        this.server.setStreamIdleListener(this::onAllClientsDisconnected);
        // On failure the server is stopped and cleared, so running stays false and a later start
        // begins fresh.
        if (!this.server.startServer(PORT)) {
            LeLog.e(TAG, "start: server failed");
            this.server.stopServer();
            this.server = null;
            return false;
        }
        this.encoder = new BitmapH264Encoder();
        this.encoder.setListener(new H264Encoder.FrameCallback() {
            @Override
            public void onEncodedFrame(byte[] frame, boolean isKeyFrame, long ptsUsec) {
                // Null check, because stop() clears server while the encoder may still be
                // delivering output.
                if (DlnaImageCaster.this.server != null) {
                    DlnaImageCaster.this.server.pushVideoFrame(frame, isKeyFrame, ptsUsec);
                }
            }

            @Override
            public void onConfigReady(byte[] sps, byte[] pps) {
                if (DlnaImageCaster.this.server != null) {
                    DlnaImageCaster.this.server.setCodecConfig(sps, pps);
                }
            }
        });
        if (!this.encoder.start(this.width, this.height, this.fps, bitRate)) {
            LeLog.e(TAG, "start: encoder failed");
            this.server.stopServer();
            this.server = null;
            this.encoder = null;
            return false;
        }
        this.encoder.setBitmap(bitmap);
        // Set before the thread starts; otherwise feedLoop could see false on its first check and
        // exit at once.
        running = true;
        frameDirty = true;  // make the first feed pass request a key frame
        this.feedThread = new Thread(this::feedLoop, "DlnaImageCaster-Feed");
        this.feedThread.start();
        LeLog.i(TAG, "start: running " + this.width + "x" + this.height + "@" + this.fps);
        return true;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        LeLog.i(TAG, "stop");
        running = false;
        if (feedThread != null) {
            try {
                // The interrupt wakes the sleep so the loop returns; join then waits at most 2 s
                // before the encoder is stopped.
                feedThread.interrupt();
                feedThread.join(2000);
            } catch (Exception e) {
                // ignore
            }
            feedThread = null;
        }
        if (this.encoder != null) {
            this.encoder.stop();
            this.encoder = null;
        }
        if (this.server != null) {
            this.server.stopServer();
            this.server = null;
        }
    }

    /**
     * 编码循环（独立线程）：按 fps 节拍让编码器对当前图片输出一帧；
     * frameDirty 置位时先请求一次关键帧。
     */
    private void feedLoop() {
        // At 30 fps this is 33,333,333 ns. Targets are measured from startNs, so one late frame
        // does not delay later ones, and when behind, sleepNs is at or below 0 and frames run back
        // to back until caught up.
        long frameIntervalNs = 1_000_000_000L / fps;
        long startNs = System.nanoTime();
        long frameIdx = 0;
        while (running) {
            long targetNs = startNs + frameIdx * frameIntervalNs;
            long nowNs = System.nanoTime();
            long sleepNs = targetNs - nowNs;
            if (sleepNs > 0) {
                try {
                    // Splits into whole milliseconds and leftover nanoseconds: 33,333,333 ns
                    // becomes 33 ms plus 333,333 ns.
                    Thread.sleep(sleepNs / 1_000_000L, (int) (sleepNs % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (!running) {
                break;
            }
            if (this.frameDirty) {
                // Read into a local once, because stop() can null the field from another thread.
                BitmapH264Encoder currentEncoder = encoder;
                if (currentEncoder != null) {
                    // 新图已写入；请求编码器下一个输出缓冲强制 IDR，让客户端看到更新后的内容。
                    currentEncoder.requestKeyFrame();
                    // Cleared only after a request was made, so a null encoder leaves the flag set
                    // for the next tick.
                    frameDirty = false;
                }
            }
            // Timestamps follow the schedule, not the clock: frame 3 at 30 fps gets 99,999 µs even
            // if it is encoded late.
            long ptsUsec = (targetNs - startNs) / 1000L;
            BitmapH264Encoder currentEncoder = encoder;
            if (currentEncoder != null) {
                currentEncoder.encodeFrame(ptsUsec);
            }
            frameIdx++;
        }
    }

    public void updateImage(Bitmap bitmap) {
        if (bitmap == null || !running) {
            return;
        }
        // Local copy guards against stop() clearing the field concurrently, since this method is
        // not synchronized.
        BitmapH264Encoder currentEncoder = encoder;
        if (currentEncoder == null) {
            return;
        }
        currentEncoder.setBitmap(bitmap);
        frameDirty = true;  // feedLoop picks this up on next iteration and requests a key frame
    }
}
