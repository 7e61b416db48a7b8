/*
 * Static helpers for a photo viewer. They check zoom levels and scale types, shrink wide bitmaps
 * to sides divisible by 16, and read the EXIF rotation. They also flag images whose bounds exceed
 * 5000 pixels on both sides. scaleBitmapIfWide is the public way into resizeBitmap.
 * getRotateDegree and isHugeImage both read from a content URI and then fall back to opening the
 * same string as a plain file. closeQuietly releases the streams they open, and apart from
 * constants no state is shared.
 */
package com.hpplay.picturelib.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtil {
    private static final int MAX_WIDTH = 1280;//图片阔值
    private static final int MAX_HEIGHT = 640;//图片阔值
    private static final String TAG = "Util";

    /**
     * Requires strict ordering min < mid < max, so equal values also fail; for example 1, 1, 3
     * throws at the first check.
     */
    static void checkZoomLevels(float minZoom, float midZoom,
                                float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. "
                    + "Call setMinimumZoom() with a more appropriate value");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. "
                    + "Call setMaximumZoom() with a more appropriate value");
        }
    }

    static boolean hasDrawable(ImageView imageView) {
        return null != imageView.getDrawable();
    }

    /**
     * Null gives false and MATRIX throws instead of returning false; every other scale type is
     * accepted.
     */
    static boolean isScaleTypeSupported(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        }
        switch (scaleType) {
            case MATRIX:
                throw new IllegalStateException("Matrix scale type is not supported");
            default:
                return true;
        }
    }

    /**
     * 将图片宽高缩放为16的倍数
     */
    private static Bitmap resizeBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight) {
        int nw = MAX_WIDTH;
        int nh = MAX_HEIGHT;
        // Start from the source size: 2560x1440 gives nw=2560, nh=1440.
        nw = bitmapWidth;
        nh = bitmapHeight;
        //默认16:9
        if (bitmapWidth <= MAX_WIDTH && bitmapHeight <= MAX_HEIGHT) {
            nh = (bitmapHeight / 16) * 16;
            nw = bitmapWidth / 16;
            nw = nw * 16;
        } else {
            //获取宽高比 ，转换nw nh
            if (bitmapWidth > MAX_WIDTH) {
                // Continuing 2560x1440: (1280/2560)*1440/16 = 45, so nh=720, a multiple of 16, with
                // width fixed at 1280.
                nh = (int) ((MAX_WIDTH / (float) nw) * nh / 16d) * 16;
                nw = MAX_WIDTH;
            } else {
                // This branch means height exceeds 640 while width fits: 800x1000 gives
                // (640/1000)*800/16 = 32, so the width becomes 512 and the height 640.
                nw = (int) ((MAX_HEIGHT / (float) nh) * nw / 16d);
                nh = MAX_HEIGHT;
                nw = nw * 16;
            }
        }
        Matrix matrix = new Matrix();
        // Each axis scales by its target size over its source size, so the aspect ratio holds only
        // up to the rounding to 16. With filter set to true, createBitmap smooths the resampled
        // pixels.
        matrix.postScale(((float) nw) / bitmapWidth, ((float) nh) / bitmapHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * 宽度超过MAX_WIDTH时缩放图片，出错时返回null
     */
    public static Bitmap scaleBitmapIfWide(Bitmap original) {
        // Only widths above 1280 are resized; narrower bitmaps come back as the same instance. Any
        // exception during resizing is logged and turned into null, so callers must handle null.
        try {
            Log.i("util", " handle post size  "+original.getWidth()+"   "+original.getHeight()+ "---------------");
            if (original.getWidth() > MAX_WIDTH) {
                original = resizeBitmap(original, original.getWidth(), original.getHeight());
            } else {
                return original;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
        return original;
    }

    /**
     * Tries the file path first. If that fails on API 24 or later, where ExifInterface accepts a
     * stream, it reads from the content URI and then from uriPath opened as a file. It returns 0
     * when none of these yields EXIF data.
     */
    public static int getRotateDegree(Context context, String uriPath, String path) {
        ExifInterface exifInterface = null;
        InputStream input = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //需要根据不同的uri获取图片信息
                try {
                    input = context.getContentResolver().openInputStream(Uri.parse(uriPath));
                    exifInterface = new ExifInterface(input);
                } catch (IOException e1) {
                    Log.w(TAG, e1.getMessage());
                    closeQuietly(input);
                    try {
                        input = new FileInputStream(new File(uriPath));
                        exifInterface = new ExifInterface(input);
                    } catch (IOException e2) {
                        Log.w(TAG, e2.getMessage());
                        closeQuietly(input);
                        exifInterface = null;
                    }
                }
            }
        }
        // After a successful stream-based parse, that stream is still open, so it is released
        // here; when the path constructor succeeded, input is null and closeQuietly skips it.
        closeQuietly(input);
        if (exifInterface == null) {
            return 0;
        }
        int degree = 0;
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations map to degrees; mirrored or transposed orientations, and a
        // missing tag, leave 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;

        }
        Log.d(TAG, "getRotateDegree, degree = " + degree);
        return degree;
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated. It uses the content resolver first and
     * opens uriPath as a file on any exception. Both sides must exceed 5000, so 6000x4000 is not
     * huge; a failure on both routes returns false.
     */
    public static boolean isHugeImage(Context context, String uriPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(uriPath))) {
                BitmapFactory.decodeStream(input, null, options);
            }
            return options.outWidth > 5000 && options.outHeight > 5000;
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream input = new FileInputStream(new File(uriPath))) {
                    BitmapFactory.decodeStream(input, new Rect(-1, -1, -1, -1), options);
                }
                return options.outWidth > 5000 && options.outHeight > 5000;
            } catch (IOException innerE) {
                Log.w(TAG, e.getMessage());
            }
        }
        return false;
    }

    private static void closeQuietly(InputStream target) {
        try {
            if (target != null) {
                target.close();
            }
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        }
    }

     /**
      * Keeps bits 8 to 15 and shifts them down, so 0x1234 gives 0x12; bits above 15 are discarded.
      */
     static int getHighByte(int extractTarget) {
        return (extractTarget & 0xff00) >> 8;
    }
}
