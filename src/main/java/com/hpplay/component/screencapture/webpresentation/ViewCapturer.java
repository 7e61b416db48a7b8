/*
 * Grabs a target View into output-sized bitmaps at a fixed rate on the main thread. On API 26+ it
 * uses PixelCopy from the view's Activity window, and otherwise, or when that request cannot be
 * queued, it draws the view onto a scaled canvas. Frames come from a two-slot pool in which a slot
 * stays marked in use until the consumer calls releaseFrame; when both slots are busy, the tick is
 * dropped. The capture task reschedules itself on a fixed time grid, skipping any missed ticks,
 * and each presentation time is the frame index times the period. A running flag guards
 * start/stop, and stats are logged and reset at least 2 s apart.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.hpplay.component.common.utils.CLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

final class ViewCapturer {

    /**
     * Called on the main thread, from the capture task or the PixelCopy callback. The receiver
     * owns the bitmap until it passes it back to releaseFrame.
     */
    public interface Listener {
        void onFrame(Bitmap frame, long presentationTimeUs);
    }

    private static final String TAG = "ViewCapturer";

    /**
     * Held weakly; once the view is collected, the next capture stops the capturer.
     */
    private final WeakReference<View> viewRef;
    /**
     * 复用的 Bitmap 池（避免复用导致并发写入，每个槽位配合 bitmapInUse 标记）
     */
    private final Bitmap[] bitmaps = new Bitmap[2];

    /**
     * Parallel to bitmaps; both arrays are read and changed only under synchronized(this).
     */
    private final boolean[] bitmapInUse = new boolean[2];
    private final int outWidth;
    private final int outHeight;
    private final int fps;
    /**
     * Scheduling period in whole milliseconds, for example 50 at 20 fps, 33 at 30 fps, and clamped
     * to 1 above 1000 fps.
     */
    private final long periodMillis;
    /**
     * Timestamp step in microseconds, for example 33,333 at 30 fps, so timestamps advance slightly
     * faster than the 33 ms schedule.
     */
    private final long periodMicros;
    private final Handler handler;
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * While true, ticks keep rescheduling and logging stats but capture nothing.
     */
    private volatile boolean paused;
    /**
     * Advanced on a capture and also on a pool-busy skip, so skipped ticks leave gaps in the
     * timestamps; a missing or zero-size view does not advance it.
     */
    private long frameIndex;
    private long nextCaptureTime;

    private Listener listener;

    // stats
    private long statsStartMillis;
    private int capturedCount;
    private int attempts;
    private int copyFailCount;
    private int copyOkCount;
    private long copyTotalMillis;

    public ViewCapturer(View targetView, int outWidth, int outHeight, int fps) {
        this.viewRef = new WeakReference<>(targetView);
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        // An fps of zero or less is treated as 1, which keeps the divisions below from dividing by
        // zero.
        this.fps = Math.max(1, fps);
        this.periodMillis = Math.max(1, 1000 / this.fps);
        this.periodMicros = 1_000_000L / this.fps;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * A second start while running does nothing. Counters reset and the first tick is due
     * immediately.
     */
    public void start() {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        frameIndex = 0;
        statsStartMillis = SystemClock.uptimeMillis();
        dropCount = 0;
        capturedCount = 0;
        attempts = 0;
        copyFailCount = 0;
        copyOkCount = 0;
        copyTotalMillis = 0;
        nextCaptureTime = SystemClock.uptimeMillis();
        handler.postAtTime(captureTask, nextCaptureTime);
        CLog.i(TAG, "start: out=" + outWidth + "x" + outHeight + " fps=" + fps + " periodMs=" + periodMillis
                + " pixelCopy=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O));
    }

    /**
     * Removes the pending tick. Only free bitmaps are recycled here; bitmaps still held downstream
     * are recycled when they come back through releaseFrame, because running is then false.
     */
    public void stop() {
        if (!running.compareAndSet(true, false)) {
            return;
        }
        handler.removeCallbacks(captureTask);
        synchronized (this) {
            for (int i = 0; i < bitmaps.length; i++) {
                Bitmap bitmap = bitmaps[i];
                if (bitmap != null && !bitmapInUse[i]) {
                    bitmap.recycle();
                    bitmaps[i] = null;
                }
            }
        }
        CLog.i(TAG, "stop");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 下游消费完一帧后可调用，释放 bitmap 供复用，减轻分配抖动。
     */
    public void releaseFrame(Bitmap frame) {
        // Slots are matched by identity. While running, a known bitmap is just marked free for
        // reuse; after stop it is recycled and its slot cleared.
        if (frame == null) {
            return;
        }
        synchronized (this) {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] == frame) {
                    if (running.get()) {
                        bitmapInUse[i] = false;
                    } else {
                        frame.recycle();
                        bitmaps[i] = null;
                    }
                    return;
                }
            }
        }
        // A bitmap that is no longer in any slot is recycled here, because nothing else will reuse
        // it.
        frame.recycle();
    }

    private final Runnable captureTask = new Runnable() {
        @Override
        public void run() {
            if (!running.get()) {
                return;
            }
            try {
                if (!paused) {
                    // A tick counts as dropped when the view is missing or unlaid, or when the
                    // pool is busy.
                    attempts++;
                    boolean ok = captureFrame();
                    if (!ok) {
                        dropCount++;
                    }
                }
                logStats();
            } catch (Throwable t) {
                CLog.w(TAG, t);
            } finally {
                // Stays on a fixed grid instead of catching up: with a period of 50 and
                // nextCaptureTime 1000, if the run ends at now=1170, next becomes 1050,
                // skipped=(1170-1050)/50+1=3, and next becomes 1200. The ticks at 1050, 1100 and
                // 1150 are dropped rather than run back to back. If stop() ran inside this tick,
                // running is false and nothing is rescheduled.
                if (running.get()) {
                    nextCaptureTime += periodMillis;

                    long now = SystemClock.uptimeMillis();
                    if (nextCaptureTime <= now) {
                        // 计算需要跳过的周期数，确保不会积压任务
                        long skipped = (now - nextCaptureTime) / periodMillis + 1;
                        nextCaptureTime += skipped * periodMillis;
                    }

                    handler.postAtTime(this, nextCaptureTime);
                }
            }
        }
    };

    /**
     * Only logs once at least 2000 ms have passed since the last reset, so the window can run
     * longer than the "2s" label. The copy average uses integer division; 3 copies totalling 10 ms
     * log as 3.
     */
    private void logStats() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - statsStartMillis;
        if (elapsed < 2000) {
            return;
        }
        int attemptTotal = attempts;
        int captured = capturedCount;
        int dropped = dropCount;
        int okCopy = copyOkCount;
        int failCopy = copyFailCount;
        long avgCopyMs = okCopy > 0 ? (copyTotalMillis / okCopy) : 0;
        CLog.i(TAG, "stats(2s) target=" + fps + "fps attempt=" + attemptTotal + " capt=" + captured
                + " drop=" + dropped
                + " pxCopy(ok/fail/avgMs)=" + okCopy + "/" + failCopy + "/" + avgCopyMs);
        statsStartMillis = now;
        attempts = 0;
        capturedCount = 0;
        dropCount = 0;
        copyOkCount = 0;
        copyFailCount = 0;
        copyTotalMillis = 0;
    }

    /**
     * On the PixelCopy path, true only means the request was queued; success is counted later in
     * the callback.
     */
    private boolean captureFrame() {
        View currentView = viewRef.get();
        if (currentView == null) {
            CLog.w(TAG, "view has been gc'd, stopping");
            stop();
            return false;
        }
        final int width = currentView.getWidth();
        final int height = currentView.getHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }

        Bitmap bitmap;
        // Taking the slot under the lock stops a release running in a pooled callback from racing
        // this acquire.
        synchronized (this) {
            bitmap = acquireBitmap();
            if (bitmap == null) {
                // pool busy, skip this tick to avoid cross-thread cannibalization.
                frameIndex++;
                return false;
            }
        }

        // At 20 fps, frameIndex 3 gives 50,000 * 3 = 150,000 µs.
        final long ptsUs = periodMicros * frameIndex;
        frameIndex++;

        // If the request cannot be queued, the same bitmap is filled by drawing instead, so the
        // slot is not lost.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (copyViewWithPixelCopy(currentView, bitmap, ptsUs)) {
                capturedCount++;
                return true;
            }
        }

        drawViewToBitmap(currentView, bitmap, ptsUs);
        capturedCount++;
        return true;
    }

    /**
     * Fills with opaque black, then scales each axis on its own, so the aspect ratio is not kept:
     * a 1080x1920 view scaled to 1280x720 gives sx≈1.185 and sy=0.375.
     */
    private void drawViewToBitmap(View view, Bitmap bitmap, long ptsUs) {
        final int srcW = view.getWidth();
        final int srcH = view.getHeight();
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(0xFF000000);

        final float sx = (float) outWidth / (float) srcW;
        final float sy = (float) outHeight / (float) srcH;

        canvas.save();
        canvas.scale(sx, sy);
        try {
            view.draw(canvas);

        } catch (Throwable t) {
            // The slot is freed and no frame is delivered.
            CLog.w(TAG, t);
            canvas.restore();
            synchronized (this) {
                markBitmapFree(bitmap);
            }
            return;
        }
        canvas.restore();

        final Listener l = listener;
        if (l != null) {
            l.onFrame(bitmap, ptsUs);
        } else {
            synchronized (this) {
                markBitmapFree(bitmap);
            }
        }
    }

    /**
     * Walks the ContextWrapper chain toward an Activity. It stops when a wrapper returns itself as
     * its base, which prevents an endless loop, and returns null for contexts that have no
     * Activity, which disables the PixelCopy path.
     */
    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        return null;
    }

    /**
     * The caller must hold the lock. A bitmap is created lazily in the first empty slot; null is
     * returned only when both slots are in use.
     */
    private Bitmap acquireBitmap() {
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap bitmap = bitmaps[i];
            if (bitmap == null) {
                bitmaps[i] = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                bitmapInUse[i] = true;
                return bitmaps[i];
            }
            if (!bitmapInUse[i]) {
                bitmapInUse[i] = true;
                return bitmap;
            }
        }
        return null;
    }

    /**
     * The source rect is the view's bounds clipped to the decor view. A 500x300 view at (-20, 100)
     * in a 1080-wide decor gives (0, 100, 480, 400). A view lying fully outside the window returns
     * false, which leads to the drawing fallback.
     */
    private boolean copyViewWithPixelCopy(View view, Bitmap bitmap, long ptsUs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Activity activity = findActivity(view.getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null || window.peekDecorView() == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int vw = view.getWidth();
        int vh = view.getHeight();
        int ww = window.getDecorView().getWidth();
        int wh = window.getDecorView().getHeight();
        int left = Math.max(0, location[0]);
        int top = Math.max(0, location[1]);
        int right = Math.min(ww, location[0] + vw);
        int bottom = Math.min(wh, location[1] + vh);
        if (right <= left || bottom <= top) {
            return false;
        }
        Rect srcRect = new Rect(left, top, right, bottom);
        final long startMs = SystemClock.uptimeMillis();

        try {
            PixelCopy.request(window, srcRect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    long costMs = SystemClock.uptimeMillis() - startMs;
                    // A callback arriving after stop hands the bitmap back, and releaseFrame
                    // recycles it.
                    if (!running.get()) {
                        releaseFrame(bitmap);
                        return;
                    }
                    if (copyResult == PixelCopy.SUCCESS) {
                        copyOkCount++;
                        copyTotalMillis += costMs;
                        Listener l = listener;
                        if (l != null) {
                            l.onFrame(bitmap, ptsUs);
                        } else {
                            releaseFrame(bitmap);
                        }
                    } else {
                        copyFailCount++;
                        CLog.w(TAG, "PixelCopy failed: " + copyResult);
                        releaseFrame(bitmap);
                    }
                }
            }, handler);
            return true;
        } catch (Throwable t) {
            CLog.w(TAG, t);
            return false;
        }
    }

    /**
     * The caller must hold the lock; a bitmap that is not in the pool is ignored.
     */
    private void markBitmapFree(Bitmap bitmap) {
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] == bitmap) {
                bitmapInUse[i] = false;
                return;
            }
        }
    }

    /**
     * Failed ticks since the last stats reset; cleared in start() and in logStats().
     */
    private int dropCount;
}
