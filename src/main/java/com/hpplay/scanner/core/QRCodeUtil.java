package com.hpplay.scanner.core;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.hpplay.common.logcollector.LePlayLog;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decoding helpers of the scanner (zxing) and its log.
 */
public class QRCodeUtil {
    private static final String TAG = "QRCodeUtil";
    /**
     * Mean luma of a preview frame below which the scene counts as dark.
     */
    private static final int DARK_LUMA = 60;

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    private QRCodeUtil() {
    }

    public static void w(Throwable e) {
        LePlayLog.w(TAG, e);
    }

    /**
     * Decodes a QR code in a bitmap (a picked photo), or returns null.
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * Decodes a QR code in a camera preview frame (NV21: its luma plane comes first), or returns null.
     */
    public static String decodeYuv(byte[] data, int width, int height) {
        if (data == null || data.length < width * height) {
            return null;
        }
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    /**
     * Whether a preview frame is dark, from the mean of a sample of its luma plane.
     */
    public static boolean isDark(byte[] data, int width, int height) {
        int size = width * height;
        if (data == null || size <= 0 || data.length < size) {
            return false;
        }
        int step = Math.max(1, size / 1000);
        long sum = 0;
        int count = 0;
        for (int i = 0; i < size; i += step) {
            sum += data[i] & 0xff;
            count++;
        }
        return sum / count < DARK_LUMA;
    }

    private static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            return result.getText();
        } catch (Exception e) {
            // A blurred or unevenly lit code may still read with the global threshold.
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                return result.getText();
            } catch (Exception ignore) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }
}
