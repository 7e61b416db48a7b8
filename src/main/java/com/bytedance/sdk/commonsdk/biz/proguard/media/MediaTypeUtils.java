package com.bytedance.sdk.commonsdk.biz.proguard.media;

import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;

/**
 * Media kinds of a MIME type ("video/mp4") or of a file path (by its extension).
 */
public class MediaTypeUtils {

    public static boolean isVideo(String mimeTypeOrPath) {
        if (mimeTypeOrPath == null) {
            return false;
        }
        return mimeTypeOrPath.startsWith("video/") || MediaFileUtils.isVideo(mimeTypeOrPath);
    }

    public static boolean isImage(String mimeTypeOrPath) {
        if (mimeTypeOrPath == null) {
            return false;
        }
        return mimeTypeOrPath.startsWith("image/") || MediaFileUtils.isImage(mimeTypeOrPath);
    }
}
