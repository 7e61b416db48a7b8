package com.hpplay.happycast.util;

import android.graphics.Bitmap;

import com.hpplay.scanner.QRCodeEncoder;

/**
 * QR code bitmaps for the codes that a TV scans.
 */
public class QRCodeUtil {

    /** A square QR code of content, as large as the smaller of width and height. */
    public static Bitmap provideQRCode(String content, int width, int height) {
        return QRCodeEncoder.syncEncodeQRCode(content, Math.min(width, height));
    }
}
