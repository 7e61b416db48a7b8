package com.hpplay.sdk.source.api;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Casts a still image to a DLNA receiver as a live video stream; startCast returns the stream URL
 * the receiver is to open, or null when the stream could not start.
 */
public interface IDlnaImageCast {
    boolean isRunning();

    String startCast(Context context, Bitmap bitmap, int fps, int bitRate);

    String startCast(Context context, String imagePath, int fps, int bitRate);

    void updateImage(Bitmap bitmap);

    void updateImage(String imagePath);

    void stopCast();
}
