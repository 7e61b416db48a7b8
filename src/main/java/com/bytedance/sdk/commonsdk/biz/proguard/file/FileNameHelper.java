package com.bytedance.sdk.commonsdk.biz.proguard.file;

/**
 * Parts of a file name.
 */
public final class FileNameHelper {

    private FileNameHelper() {
    }

    /**
     * The text after the last dot of the name's last path segment, e.g. "pdf" for "a/b.c/report.pdf";
     * "" when there is none or the name is null.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        return dot > slash ? fileName.substring(dot + 1) : "";
    }
}
