package com.hpplay.scanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hpplay.scanner.core.QRCodeUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码
 */
public class QRCodeEncoder {

    /**
     * The map is shared and static, and it is filled once in the static block. Every encode reads
     * it without copying, so it must not be changed at runtime.
     */
    private static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");// 字符集
        // Level H keeps the code readable when part of it is covered, which matters when a logo
        // sits in the centre.
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // No quiet zone is added, so the code fills the whole bitmap. Callers must supply their
        // own border.
        HINTS.put(EncodeHintType.MARGIN, 0);
    }

    private QRCodeEncoder() {

    }

    /**
     * 生成二维码：内容 + 大小
     *
     * @param content 内容
     * @param size    尺寸
     * @return bitmap
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        return syncEncodeQRCode(content, size, Color.BLACK, Color.WHITE, null);
    }

    /**
     * 生成二维码：内容 + 大小 + 前景色
     *
     * @param content    内容
     * @param size       尺寸
     * @param foreground 前景色
     * @return bitmap
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foreground) {
        return syncEncodeQRCode(content, size, foreground, Color.WHITE, null);
    }

    /**
     * 生成二维码：内容 + 大小 + 前景色 + logo
     *
     * @param content    内容
     * @param size       尺寸
     * @param foreground 前景色
     * @param logo       logo bitmap
     * @return bitmap
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foreground, Bitmap logo) {
        return syncEncodeQRCode(content, size, foreground, Color.WHITE, logo);
    }

    /**
     * 生成二维码
     *
     * @param content    内容
     * @param size       尺寸
     * @param foreground 前景色
     * @param background 背景色
     * @param logo       logo bitmap
     * @return bitmap
     */
    private static Bitmap syncEncodeQRCode(String content, int size, int foreground, int background, Bitmap logo) {
        try {
            BitMatrix encode = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, HINTS);
            // The pixels are stored row by row, with index y * size + x. A size of 0 or less makes
            // the writer throw.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * size + x] = foreground;
                    } else {
                        pixels[y * size + x] = background;
                    }
                }
            }
            Bitmap qrCode = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            qrCode.setPixels(pixels, 0, size, 0, 0, size, size);
            return addLogoToQRCode(qrCode, logo);
        } catch (Exception e) {
            // Encoding failures, such as bad content or size, are rethrown unchecked, so callers
            // never receive null.
            throw new RuntimeException(e);
        }
    }

    /**
     * 给二维码加logo
     *
     * @param src  二维码bitmap
     * @param logo logo bitmap
     * @return bitmap
     */
    private static Bitmap addLogoToQRCode(Bitmap src, Bitmap logo) {
        // Without a logo the QR bitmap is returned as it is, with no copy.
        if (src == null || logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int scrHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // logo 宽度占二维码宽度的 1/5
        float scale = srcWidth * 1.0f / 5.0f / logoWidth;

        Bitmap bitmap = Bitmap.createBitmap(srcWidth, scrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre, with the logo offsets below measured in unscaled units,
            // keeps the scaled logo centred.
            canvas.scale(scale, scale, srcWidth / 2, scrHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (scrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // If drawing fails, the partly drawn bitmap is still returned.
            QRCodeUtil.w(e);
        }
        return bitmap;
    }
}
