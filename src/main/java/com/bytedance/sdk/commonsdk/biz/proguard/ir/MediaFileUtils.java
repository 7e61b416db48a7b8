package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Media kinds of a file path, judged by its extension.
 */
public class MediaFileUtils {
    private static final String[] VIDEO_EXTENSIONS = {
            "mp4", "3gp", "3gpp", "3g2", "avi", "mkv", "mov", "m4v", "wmv", "flv", "f4v", "webm",
            "ts", "m2ts", "mts", "mpg", "mpeg", "rm", "rmvb", "asf", "vob"};
    private static final String[] IMAGE_EXTENSIONS = {
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "wbmp"};

    /** The lower-case extension of the path, "" when it has none. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** Whether the path names an image file. */
    public static boolean isImage(String path) {
        return matches(path, IMAGE_EXTENSIONS, "image/");
    }

    /** Whether the path names a video file. */
    public static boolean isVideo(String path) {
        return matches(path, VIDEO_EXTENSIONS, "video/");
    }

    private static boolean matches(String path, String[] extensions, String mimePrefix) {
        String ext = getExtension(path);
        if (ext.isEmpty()) {
            return false;
        }
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null && mime.startsWith(mimePrefix);
    }
}
