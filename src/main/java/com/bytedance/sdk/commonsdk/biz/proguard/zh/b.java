package com.bytedance.sdk.commonsdk.biz.proguard.zh;

import com.hpplay.picturelib.config.PictureMimeType;

/**
 * MIME type tests of the picture previews.
 */
public final class b {
    private b() {
    }

    /** Whether {@code mimeType} names a video. */
    public static boolean g(String mimeType) {
        return PictureMimeType.isVideo(mimeType);
    }

    /** Whether {@code mimeType} names an animated GIF, which is shown as a drawable, not tiled. */
    public static boolean c(String mimeType) {
        return "image/gif".equalsIgnoreCase(mimeType);
    }
}
