/*
 * Contract for loading images into an ImageView by path or placeholder resource, and for clearing
 * them. Being Serializable, an implementation can be carried inside serialized objects.
 */
package com.valbelix.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void loadImage(ImageView imageView, int placeHolderRes);

    void clear(ImageView imageView);

    void clearMemoryCache();

}
