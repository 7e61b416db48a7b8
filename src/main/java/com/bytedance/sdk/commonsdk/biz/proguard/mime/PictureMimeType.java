package com.bytedance.sdk.commonsdk.biz.proguard.mime;

/**
 * MIME type tests of the picture screens, as the picture library makes them.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static boolean isVideo(String mimeType) {
        return com.hpplay.picturelib.config.PictureMimeType.isVideo(mimeType);
    }
}
