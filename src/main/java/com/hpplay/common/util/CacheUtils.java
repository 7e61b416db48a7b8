/*
 * Measures, formats and clears the app's cache directories, and estimates heap pressure.
 * getTotalCacheSize sums the internal cache and, when external storage is mounted, the external
 * cache through the recursive getFolderSize, then formats the total with getFormatSize.
 * clearAllCache walks the same two directories with deleteDir. getMaxMemory and oomTrend compare
 * used heap with the smaller of the memory class and the VM limit.
 */
package com.hpplay.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    private static final String TAG = "CacheUtils";

    public static void clearAllCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
            // The external cache is touched only while storage reports MEDIA_MOUNTED.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                deleteDir(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Only non-directory files are deleted. Directories are walked recursively but are not removed
     * themselves, so the folder tree stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        try {
            if (dir.isDirectory() == false) {
                if (dir.delete()) {
                    LePlayLog.i(TAG, "delete file");
                }
            }
            LePlayLog.i(TAG, "path = " + dir.getPath());
            if (dir.isDirectory()) {
                // list() returns null on an I/O error; the resulting NullPointerException is
                // caught below and only that branch is skipped.
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    LePlayLog.i(TAG, "path children = " + children.length);
                    deleteDir(new File(dir, children[i]));
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles() returns null for a plain file or an unreadable directory, so the catch
            // returns the total so far; a single file passed in yields 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and moves up one unit. For example, 1536 bytes gives 1.5 and
        // "1.50KB", and anything below 1024 bytes gives "0KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = BigDecimal.valueOf(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获得app最大堆内存
     */
    public static float getMaxMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in MB, and maxMemory is converted from bytes to MB, so the smaller of
        // the two is returned. For example, 256 and 512 gives 256.
        float vmHeapSize = am.getMemoryClass();
        float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
        if (vmHeapSize < maxMemory) {
            return vmHeapSize;
        }
        return maxMemory;
    }

    /**
     * 获取cache大小（内部存储和外部存储的大小）
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            long external = getFolderSize(context.getExternalCacheDir());
            cacheSize += external;
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 判定当前内存是否有增大的趋势
     */
    public static boolean oomTrend(Context context) {
        try {
            float total = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
            float free = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
            float max = getMaxMemory(context);
            // Used heap in MB is total minus free. It reports true once this passes 30% of the
            // limit; with a limit of 256 MB the threshold is 76.8 MB.
            float occMem = total - free;
            if (occMem > max * 0.3) {
                return true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }
}
