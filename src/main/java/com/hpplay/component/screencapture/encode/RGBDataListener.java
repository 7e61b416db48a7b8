/*
 * Pulls the newest frame from an ImageReader, copies its first plane into a packed byte array of
 * width×height×4 bytes, and hands a direct ByteBuffer holding those bytes to the capture callback,
 * together with the size and the image timestamp. processLatestImage is the entry point, and
 * imageToBytes removes any row padding. While the package-visible paused flag is true, frames are
 * still acquired, counted and closed, but they are not delivered.
 */
package com.hpplay.component.screencapture.encode;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class RGBDataListener {


    private IScreenCaptureCallbackListener callback;
    /**
     * Four bytes per pixel, so the array size and the unpadded row length both come from this
     * value.
     */
    private final int bytesPerPixel = 4;
    boolean paused = false;
    /**
     * These dimensions come from the constructor, not from each image, and are reported to the
     * callback with every frame.
     */
    private int width;
    private int height;
    private int frameCount = 0;
    private long lastLogTime = 0;

    public RGBDataListener(final int width, final int height, final IScreenCaptureCallbackListener callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }


    public void processLatestImage(ImageReader imageReader) {
        // Returns null when no new image is queued, and drops any older queued images.
        Image image = imageReader.acquireLatestImage();
        if (image != null) {
            // 处理帧之前计算帧率
            frameCount++;
            if (System.currentTimeMillis() - lastLogTime > 1000) {
                CLog.d("MyImageAvailableListener", " onImageAvailable " + frameCount);
                lastLogTime = System.currentTimeMillis();
                frameCount = 0;


            }
            try {
                if (!paused) {
                    CLog.d("MyImageAvailableListener", " onImageAvailable send frame");
                    byte[] imageBuffer = imageToBytes(image);
                    if (callback != null) {
                        // A new direct buffer is allocated for each frame and rewound to position
                        // 0 after the put, so the consumer reads from the first byte.
                        ByteBuffer nativeData = ByteBuffer.allocateDirect(imageBuffer.length);
                        nativeData.put(imageBuffer);
                        ((Buffer) nativeData).position(0);
                        callback.onVideoDataCallback(nativeData, width, height, 255, image.getTimestamp());
                    }

                }

            } catch (Exception e) {
                CLog.w("MyImageAvailableListener", e);
            }
            // The image is closed outside the try, so it goes back to the reader even when
            // conversion or the callback throws. Once the reader's maxImages are held, further
            // acquires fail.
            image.close();

        }

    }

    /**
     * Copies plane 0 row by row and keeps only imageWidth*4 bytes of each rowStride-long row. For
     * example, width 720 gives lineSize 2880; with rowStride 2944, the extra 64 bytes of each row
     * are read into line and discarded.
     */
    private byte[] imageToBytes(Image image) {
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int rowStride = planes[0].getRowStride();
        final byte[] bytes = new byte[imageWidth * imageHeight * bytesPerPixel];//创建字节数组
        int lineSize = imageWidth * bytesPerPixel;
        if (rowStride == lineSize) { // 没有对齐
            buffer.get(bytes);
        } else {
            ByteBuffer dst = ByteBuffer.wrap(bytes);
            byte[] line = new byte[rowStride];
            for (int i = 0; i < imageHeight; i++) {
                // 最后一行可能不带行尾填充
                buffer.get(line, 0, Math.min(rowStride, buffer.remaining()));
                dst.put(line, 0, lineSize);
            }
        }

        return bytes;


    }
}
