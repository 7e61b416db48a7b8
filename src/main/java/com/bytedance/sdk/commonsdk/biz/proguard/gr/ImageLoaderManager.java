package com.bytedance.sdk.commonsdk.biz.proguard.gr;

import com.valbelix.library.imagepicker.utils.ImageLoader;

/**
 * The media queries' view of the picker's settings, {@link ImagePickerConfig}: the same single instance.
 */
public final class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /** The loader that the picker's grids and previews draw their images with. */
    public ImageLoader getLoader() {
        return ImagePickerConfig.getInstance().getImageLoader();
    }

    public boolean isShowCamera() {
        return ImagePickerConfig.getInstance().isShowCamera();
    }

    /** GIFs are left out of the image query unless the picker asked for them. */
    public boolean isGifExcluded() {
        return !ImagePickerConfig.getInstance().isShowGif();
    }
}
