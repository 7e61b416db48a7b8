/*
 * Keeps one camera, its preview surface and a single-thread decode executor in step: the preview
 * starts once both the camera and the surface exist, whichever comes last. startSpot arms a
 * one-shot preview callback, each frame is decoded on the executor, and its result is posted back
 * to the main thread, where a miss arms the next frame. The decoding flag keeps one frame in
 * flight. Picked photos use the same executor, and onDestroy stops the camera, drops the delegate
 * and shuts the executor down.
 */
package com.hpplay.scanner.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A camera preview with a scan box that decodes the frames, one at a time, until a code is read,
 * and decodes picked photos. Results reach the Delegate on the main thread. Subclasses do the
 * decoding.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "QRCodeView";
    /**
     * The scan mode of the pages: QR codes.
     */
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_SCAN_MODE = DEFAULT_MODE;
    /**
     * A picked photo is scaled down to about this many pixels a side before decoding.
     */
    private static final int ALBUM_MAX_SIDE = 1080;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    /**
     * Decode results are posted here, so Delegate calls about them run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker, so frames and photos decode one at a time; parseImageIntent replaces it once it
     * has been shut down.
     */
    private ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    private Camera camera;
    private Delegate delegate;
    /**
     * startCamera and surfaceCreated each start the preview only once the other side is ready.
     */
    private boolean surfaceReady;
    /**
     * True between startSpot and stopSpot; frames and decode results arriving while it is false
     * are dropped.
     */
    private boolean spotAble;
    /**
     * Set from a frame's hand-off until its result is back on the main thread; requestFrame arms
     * no callback meanwhile, so frames do not queue behind the running decode.
     */
    private boolean decoding;
    /**
     * Null until the first frame seen with a delegate, so that frame's brightness is reported;
     * after that only changes are.
     */
    private Boolean lastDark;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        scanBoxView = new ScanBoxView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Decodes a camera preview frame (NV21), or returns null.
     */
    protected abstract String processData(byte[] data, int width, int height);

    /**
     * Decodes a picked photo, or returns null.
     */
    protected abstract String processBitmap(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            // Turns only the displayed preview; preview frames keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            if (surfaceReady) {
                startPreview();
            }
        } catch (Exception e) {
            // An open failure or a missing back camera leaves camera null and is reported to the
            // delegate.
            LePlayLog.w(TAG, e);
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            // Cleared even when stopping threw, so startCamera can open a camera again.
            camera = null;
        }
    }

    /**
     * Opens the camera if needed and decodes the next frames until one holds a code.
     */
    public void startSpot() {
        // Set before requestFrame; if the surface is not ready yet, startPreview arms the frame
        // later.
        spotAble = true;
        startCamera();
        requestFrame();
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
        spotAble = false;
        if (camera != null) {
            // A decode already running still posts its result, which the spotAble check then
            // drops.
            camera.setOneShotPreviewCallback(null);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
        // Queued photo or frame work is abandoned; results already posted find no delegate or spot
        // flag and do nothing.
        decodeExecutor.shutdownNow();
    }

    /**
     * Decodes the photo a gallery pick returned and delivers the text (null when none was read).
     */
    public void parseImageIntent(Intent data) {
        final Uri uri = data == null ? null : data.getData();
        // A cancelled pick or a missing data URI delivers nothing.
        if (uri == null) {
            return;
        }
        if (decodeExecutor.isShutdown()) {
            decodeExecutor = Executors.newSingleThreadExecutor();
        }
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    Bitmap bitmap = loadBitmap(uri);
                    result = processBitmap(bitmap);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                // Delivered even when null, unlike frames, where a miss only asks for another
                // frame.
                deliver(result);
            }
        });
    }

    public void decodeAlbumResult(Intent data) {
        parseImageIntent(data);
    }

    /**
     * Two passes over the stream: bounds only, then pixels with a sample size; e.g. a 4000x3000
     * photo gives 4000 / 1080 = 3, which the decoder rounds down to 2, so 2000x1500 is decoded.
     * Photos under 2160 on a side get 1.
     */
    private Bitmap loadBitmap(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = Math.max(1, side / ALBUM_MAX_SIDE);
        options.inJustDecodeBounds = false;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void deliver(final String result) {
        // Posted whatever the spot state; only a missing delegate drops it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // Arms the first frame when spotting began before the preview could start; a failure
            // here is only logged.
            requestFrame();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void requestFrame() {
        if (spotAble && camera != null && !decoding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!spotAble || data == null || decodeExecutor.isShutdown()) {
            return;
        }
        Camera.Size size;
        try {
            // Fails when the camera was released meanwhile; the frame is then dropped and no new
            // one is asked for.
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Brightness is judged on the calling thread before the hand-off, from a sample of about
        // 1000 luma bytes.
        boolean dark = QRCodeUtil.isDark(data, width, height);
        if (delegate != null && (lastDark == null || lastDark != dark)) {
            lastDark = dark;
            delegate.onCameraAmbientBrightnessChanged(dark);
        }
        // Set before execute so no other frame is armed while this one decodes.
        decoding = true;
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (!spotAble) {
                            return;
                        }
                        if (result != null && delegate != null) {
                            delegate.onScanQRCodeSuccess(result);
                        } else {
                            // A miss, or a read with no delegate left, arms the next frame.
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // The camera is kept; the next surfaceCreated restarts the preview and arms a frame.
            camera.stopPreview();
        }
    }
}
