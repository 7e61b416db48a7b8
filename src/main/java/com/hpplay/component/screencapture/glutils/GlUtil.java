package com.hpplay.component.screencapture.glutils;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.hpplay.component.common.utils.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * GL helpers of the capture: error checks and saving the current frame as a screenshot.
 */
public class GlUtil {

    private static final String TAG = "GlUtil";

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            CLog.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Reads the frame buffer (frameWidth x frameHeight), scales it to width x height and writes it
     * to the file as a JPEG. Returns 1 when saved, 0 when not.
     */
    public static int saveFrame(File file, int width, int height, int frameWidth, int frameHeight) {
        try {
            ByteBuffer pixels = ByteBuffer.allocateDirect(frameWidth * frameHeight * 4).order(ByteOrder.LITTLE_ENDIAN);
            GLES20.glReadPixels(0, 0, frameWidth, frameHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            checkGlError("glReadPixels");
            pixels.rewind();
            Bitmap frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            frame.copyPixelsFromBuffer(pixels);
            // GL rows run bottom-up
            android.graphics.Matrix flip = new android.graphics.Matrix();
            flip.postScale(1, -1);
            Bitmap upright = Bitmap.createBitmap(frame, 0, 0, frameWidth, frameHeight, flip, false);
            Bitmap scaled = width > 0 && height > 0 ? Bitmap.createScaledBitmap(upright, width, height, true) : upright;
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return 1;
        } catch (Exception e) {
            CLog.w(TAG, e);
            return 0;
        }
    }
}
