package com.bytedance.sdk.commonsdk.biz.proguard.media;

import com.bytedance.sdk.commonsdk.biz.proguard.ir.f;

/**
 * Media kinds of a MIME type ("video/mp4") or of a file path (by its extension).
 */
public class MediaTypeUtils {

    public static boolean isVideo(String mimeTypeOrPath) {
        if (mimeTypeOrPath == null) {
            return false;
        }
        return mimeTypeOrPath.startsWith("video/") || f.p(mimeTypeOrPath);
    }

    public static boolean isImage(String mimeTypeOrPath) {
        if (mimeTypeOrPath == null) {
            return false;
        }
        return mimeTypeOrPath.startsWith("image/") || f.o(mimeTypeOrPath);
    }
}
