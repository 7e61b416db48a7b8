package com.hpplay.picturelib.adapter;

import android.graphics.Bitmap;

/**
 * Told when an image engine has loaded a picture as a bitmap.
 */
public interface BitmapListener {
    void OnBitmapCallback(Bitmap bitmap);
}
