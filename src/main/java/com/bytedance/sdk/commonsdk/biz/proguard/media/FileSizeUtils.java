package com.bytedance.sdk.commonsdk.biz.proguard.media;

import com.bytedance.sdk.commonsdk.biz.proguard.ir.d;

/**
 * File sizes for the cards' labels.
 */
public class FileSizeUtils {

    /** Size of the file at path in the unit of {@link d} (1 B, 2 KB, 3 MB, 4 GB). */
    public static double sizeInMb(String path, int sizeType) {
        return d.b(path, sizeType);
    }
}
