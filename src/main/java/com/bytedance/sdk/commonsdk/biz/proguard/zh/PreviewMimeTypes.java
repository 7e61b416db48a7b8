package com.bytedance.sdk.commonsdk.biz.proguard.zh;

import com.hpplay.picturelib.config.PictureMimeType;

/**
 * MIME type tests of the picture previews.
 */
public final class PreviewMimeTypes {
    private PreviewMimeTypes() {
    }

    /** Whether {@code mimeType} names a video. */
    public static boolean isVideo(String mimeType) {
        return PictureMimeType.isVideo(mimeType);
    }

    /** Whether {@code mimeType} names an animated GIF, which is shown as a drawable, not tiled. */
    public static boolean isGif(String mimeType) {
        return "image/gif".equalsIgnoreCase(mimeType);
    }
}
