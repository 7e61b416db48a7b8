/*
 * Binds QRCodeView's two decode hooks to QRCodeUtil: preview frames go to decodeYuv and picked
 * photos to syncDecodeQRCode, and either returns null when no code reads.
 */
package com.hpplay.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.hpplay.scanner.core.QRCodeUtil;
import com.hpplay.scanner.core.QRCodeView;

/**
 * The app's QR scanner view: the camera scan of QRCodeView decoded with zxing.
 */
public class ScannerView extends QRCodeView {

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        // Runs on QRCodeView's decode executor, with the preview size as width and height.
        return QRCodeUtil.decodeYuv(data, width, height);
    }

    @Override
    protected String processBitmap(Bitmap bitmap) {
        return QRCodeUtil.syncDecodeQRCode(bitmap);
    }
}
