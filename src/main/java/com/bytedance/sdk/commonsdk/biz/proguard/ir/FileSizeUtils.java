/*
 * Turns byte counts into the unit chosen by SIZE_TYPE_*, at 1024 per step, rounded half up to two
 * decimals. getFileSize first measures a single file or sums a whole directory tree.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * File sizes in a chosen unit: 1 bytes, 2 KB, 3 MB, 4 GB.
 */
public class FileSizeUtils {
    public static final int SIZE_TYPE_B = 1;
    public static final int SIZE_TYPE_KB = 2;
    public static final int SIZE_TYPE_MB = 3;
    public static final int SIZE_TYPE_GB = 4;

    /** Size of the file or directory at path in the given unit, two decimals; 0 when missing. */
    public static double getFileSize(String path, int sizeType) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        // A path that does not exist is not a directory and File.length() gives 0 for it, so the
        // result is 0.
        long size = file.isDirectory() ? directorySize(file) : file.length();
        return convertSize(size, sizeType);
    }

    /**
     * Example: 1,000,000 bytes as MB is 0.9537, rounded to 0.95; 1536 bytes as KB is 1.5; an
     * unknown sizeType returns bytes.
     */
    public static double convertSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZE_TYPE_KB:
                value = size / 1024d;
                break;
            case SIZE_TYPE_MB:
                value = size / 1048576d;
                break;
            case SIZE_TYPE_GB:
                value = size / 1073741824d;
                break;
            default:
                value = size;
                break;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static long directorySize(File dir) {
        long size = 0;
        // listFiles() is null for an unreadable directory, which then counts as 0; subdirectories
        // recurse to any depth.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? directorySize(child) : child.length();
            }
        }
        return size;
    }
}
