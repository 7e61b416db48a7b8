/*
 * Tells whether a path is a video from its extension alone, ignoring case; the file is never
 * opened.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.utils;

import java.util.Locale;

/**
 * Tells media kinds apart by the file name's extension.
 */
public final class MediaTypeUtils {
    private static final String[] VIDEO_EXTENSIONS = {
            ".mp4", ".m4v", ".3gp", ".3g2", ".mkv", ".webm", ".avi", ".mov", ".flv", ".wmv", ".ts", ".rmvb", ".mpg", ".mpeg"
    };

    private MediaTypeUtils() {
    }

    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, so "CLIP.MP4" matches
        // ".mp4".
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
