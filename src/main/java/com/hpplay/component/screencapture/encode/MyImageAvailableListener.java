/*
 * Turns each ImageReader image into a tightly packed RGBA byte array and hands it in a direct
 * ByteBuffer to IScreenCaptureCallbackListener. onImageAvailable takes only the newest image,
 * counts arrivals for a once-per-second log, skips delivery while paused, and closes each acquired
 * image. getRgbaDataFromImage reads only the first plane and strips row padding.
 */
package com.hpplay.component.screencapture.encode;

import android.media.Image;
import android.media.ImageReader;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;

import java.nio.ByteBuffer;

public class MyImageAvailableListener {
    private static final String TAG = "MyImageAvailableListener";
    private int mWidth;
    private int mHeight;
    private int fps = 0;
    private long fpsTime = 0;
    /**
     * RGBA uses 4 bytes per pixel in a single plane.
     */
    private final int BYTES_PER_PIXEL = 4;

    private IScreenCaptureCallbackListener mScreenCaptureCallbackListener;

    public MyImageAvailableListener(int width, int height, IScreenCaptureCallbackListener screenCaptureCallbackListener) {
        mWidth = width;
        mHeight = height;
        mScreenCaptureCallbackListener = screenCaptureCallbackListener;
    }

    public void onImageAvailable(ImageReader imageReader) {
        // Takes the newest image and discards older queued ones, so a slow consumer skips frames
        // rather than lagging.
        Image image = imageReader.acquireLatestImage();
        if (image != null) {
            fps++;
            if (System.currentTimeMillis() - fpsTime > 1000) {
                CLog.d(TAG, " onImageAvailable " + fps);
                fpsTime = System.currentTimeMillis();
                fps = 0;
            }
            try {
                if (!isPause) {
                    CLog.d(TAG, " onImageAvailable send frame");
                    byte[] data = getRgbaDataFromImage(image);
                    if (mScreenCaptureCallbackListener != null) {
                        // The array is copied into a direct buffer, with position reset to 0 so
                        // the receiver reads from the start.
                        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
                        buffer.put(data);
                        buffer.position(0);
                        // Reports the constructor's width and height, not the image's, along with
                        // the image timestamp in ns.
                        mScreenCaptureCallbackListener.onVideoDataCallback(buffer, mWidth, mHeight, 0xFF, image.getTimestamp());
                    }
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
            // Closing returns the buffer to the reader so later acquires can succeed; it runs even
            // when conversion throws.
            image.close();
        }
    }

    public void resetScreenSize(int width, int height) {
        // Only logs; the stored width and height stay unchanged.
        CLog.i(TAG, "resetScreenSize width" + width + ";height:" + height);
    }

    private boolean isPause = false;

    public void setPause(boolean pause) {
        CLog.i(TAG, "setPause: " + pause);
        isPause = pause;
    }

    public boolean isPause() {
        return isPause;
    }

    private byte[] getRgbaDataFromImage(Image image) {
        final int width = image.getWidth();
        final int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        final int rowStride = planes[0].getRowStride();
        byte[] data = new byte[width * height * BYTES_PER_PIXEL];
        final int rowLength = width * BYTES_PER_PIXEL;
        // Without padding the plane is exactly width * height * 4 bytes and is copied in one call.
        if (rowStride == rowLength) {
            buffer.get(data);
            return data;
        }
        // rows are padded: copy each row without its padding
        ByteBuffer byteBufferData = ByteBuffer.wrap(data);
        // Example: width 1080 gives rowLength 4320; with a rowStride of 4352, each row loses its
        // last 32 bytes.
        byte[] byteData = new byte[rowStride]; //每行像素的总数据
        for (int i = 0; i < height; i++) {
            // The last row may end without trailing padding, so read at most what remains.
            buffer.get(byteData, 0, Math.min(rowStride, buffer.remaining()));
            byteBufferData.put(byteData, 0, rowLength);
        }
        return data;
    }

}
