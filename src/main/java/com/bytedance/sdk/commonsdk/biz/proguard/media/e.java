package com.bytedance.sdk.commonsdk.biz.proguard.media;

import java.io.File;

/**
 * File sizes for the upload list.
 */
public class e {

    /** The file's size with its unit, as {@link CastLauncher#formatFileSize(long)} writes it. */
    public static String c(File file) {
        return CastLauncher.formatFileSize(file == null ? 0 : file.length());
    }
}
