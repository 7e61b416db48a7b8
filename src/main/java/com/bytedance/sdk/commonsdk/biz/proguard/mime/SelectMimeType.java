package com.bytedance.sdk.commonsdk.biz.proguard.mime;

import com.hpplay.picturelib.config.PictureMimeType;

/**
 * The picture selector's choose modes, as the picture library numbers them.
 */
public final class SelectMimeType {

    private SelectMimeType() {
    }

    /** Images only. */
    public static int i() {
        return PictureMimeType.ofImage();
    }

    /** Videos only. */
    public static int m() {
        return PictureMimeType.ofVideo();
    }
}
