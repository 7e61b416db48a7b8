package com.hpplay.picturelib.engine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hpplay.picturelib.adapter.BitmapListener;
import com.hpplay.picturelib.adapter.DrawableListener;

/**
 * Loads the picture library's images (previews, folder covers, grid cells), so the library does
 * not depend on one image loader.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadFolderImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);

    void loadBitmap(String url, BitmapListener bitmapListener);

    void loadDrawable(String url, DrawableListener drawableListener);

    void clear(View image);
}
