package com.hpplay.picturelib.adapter;

import android.graphics.drawable.Drawable;

/**
 * Told when an image engine has loaded a picture as a drawable.
 */
public interface DrawableListener {
    void onDrawableCallback(Drawable drawable);
}
