package com.bytedance.sdk.commonsdk.biz.proguard.media;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bytedance.sdk.commonsdk.biz.proguard.ir.MediaFileUtils;

import java.text.DecimalFormat;

/**
 * File names and sizes as the file lists and upload reports show them.
 */
public class FileInfoUtils {

    /** A byte count with its unit: "512B", "1.5KB", "20.25MB", "1.02GB". */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1073741824) {
            return format.format(size / 1048576d) + "MB";
        }
        return format.format(size / 1073741824d) + "GB";
    }

    /** The extension of a file name, without the dot; "" when it has none. */
    public static String getExtension(String fileName) {
        return MediaFileUtils.getExtension(fileName);
    }

    /** The MIME type of a file by its extension; "" when unknown. */
    public static String getMimeType(String path) {
        String ext = MediaFileUtils.getExtension(path);
        if (TextUtils.isEmpty(ext)) {
            return "";
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "" : mime;
    }
}
