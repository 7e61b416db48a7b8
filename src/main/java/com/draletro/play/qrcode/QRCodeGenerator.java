/*
 * Renders text as a QR code bitmap of the requested size. ZXing encodes the content as UTF-8 into
 * a BitMatrix, which is copied pixel by pixel into an RGB_565 Bitmap; if any Throwable is raised,
 * null is returned instead.
 */
package com.draletro.play.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeGenerator {
    public static Bitmap generate(String content, int targetWidth, int targetHeight) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> encodeHint = new HashMap<>();
        encodeHint.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            // 生成二维码矩阵
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, targetWidth, targetHeight, encodeHint);
            // One int per pixel in row-major order, so pixel (column, row) sits at row *
            // targetWidth + column; a 200x200 code needs 40000 entries.
            int[] pixels = new int[targetWidth * targetHeight];

            // 填充位图像素矩阵
            for (int row = 0; row < targetHeight; ++row) {
                for (int column = 0; column < targetWidth; ++column) {
                    // Set modules become black (0x00000000) and the rest become white; RGB_565 has
                    // no alpha, so the zero alpha byte is ignored.
                    if (encode.get(column, row)) {
                        pixels[row * targetWidth + column] = 0x00000000;
                    } else {
                        pixels[row * targetWidth + column] = 0xFFFFFFFF;
                    }
                }
            }

            // 生成二维码
            return Bitmap.createBitmap(pixels, 0, targetWidth, targetWidth, targetHeight, Bitmap.Config.RGB_565);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }
}
