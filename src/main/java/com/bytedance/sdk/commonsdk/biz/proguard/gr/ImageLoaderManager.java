package com.bytedance.sdk.commonsdk.biz.proguard.gr;

/**
 * The media queries' view of the picker's settings, {@link a}: the same single instance.
 */
public final class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /** GIFs are left out of the image query unless the picker asked for them. */
    public boolean isGifExcluded() {
        return !a.f().k();
    }
}
