/*
 * Measures and clears the app's internal and external cache folders, and formats byte counts as
 * KB, MB, GB or TB text. It also reads memory figures from ActivityManager and the Java runtime.
 * getTotalCacheSize sums getFolderSize over both cache folders and formats the total with
 * getFormatSize, while clearAllCache walks the same two folders with deleteDir. oomTrend combines
 * runtime heap use with getMaxMemory to tell whether the heap in use is above 30 percent of the
 * app's limit. All methods are static and keep no state.
 */
package com.hpplay.happycast.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    private static final String TAG = "CacheUtils";

    /**
     * 获取总的缓存
     * @param context 上下文
     * @return 总的文件大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while external storage reports mounted; otherwise the
        // total covers the internal cache alone.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取到缓存的目录---/mnt/sdcard/Android/data/包名/cache/
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }


    /**
     * 清理所有数据缓存
     * @param context 上下文
     */
    public static void clearAllCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //获取到缓存的目录---/mnt/sdcard/Android/data/包名/cache/
                deleteDir(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 递归删除文件
     * @param dir File
     */
    private static void deleteDir(File dir) {
        // Null is accepted, so an absent external cache folder is simply skipped.
        if (dir == null) return;
        try {
            if (!dir.isDirectory()) {//如果不是文件夹,直接删除
                dir.delete();
            }
            LePlayLog.i(TAG, "path = " + dir.getPath());
            // Files are deleted, but folders are only walked into, so the folder tree itself,
            // including the cache root, stays in place.
            if (dir.isDirectory()) {//如果是文件夹,再次递归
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
     * 遍历文件列表,取文件大小
     * @param file 文件目录
     * @return 文件大小
     */
    public static long getFolderSize(File file) {
        // Recurses into subfolders and adds up file lengths. If listing throws, for a null file or
        // a folder whose listFiles gives null, the error is logged and the sum gathered so far is
        // returned, so that folder adds 0.
        long size = 0;
        try {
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
     * 自动获取单位,格式化单位
     * @param size 文件大小
     * @return 文件大小+单位  四舍五入保留两位小数
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 step by step and stops at the first unit whose value is at least 1;
        // anything under 1024 bytes gives "0KB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0KB";
        }

        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kb));
            // Scale mode 4 is BigDecimal.ROUND_HALF_UP. For example, 1536 bytes gives kb 1.5 and
            // "1.50KB", and 1234567 bytes gives mb about 1.1774 and "1.18MB".
            return result.setScale(2, 4).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal result = new BigDecimal(Double.toString(mb));
            return result.setScale(2, 4).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gb));
            return result.setScale(2, 4).toPlainString() + "GB";
        } else {
            // From 1024 GB upward the value is always shown in TB, however large it is.
            BigDecimal result = BigDecimal.valueOf(tb);
            return result.setScale(2, 4).toPlainString() + "TB";
        }
    }

    /**
     * 获取系统可用内存
     * @return 可用内存
     */
    public static String getSystemAvaialbeMemorySize(Context context) {
        //获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If no ActivityManager is returned, this new MemoryInfo stays unfilled, and availMem
        // remains 0.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        //mi.availMem; 当前系统的可用内存
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }


    /**
     * 获取系统可用内存
     */
    public static long getSystemCanUseMemorySize() {
        // Same figure as getSystemAvaialbeMemorySize, but returned as raw bytes and taken through
        // the context from Utils rather than a parameter.
        ActivityManager activityManager = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        long size = memoryInfo.availMem;
        return size;
    }

    /**
     * 获取手机系统最大内存
     */
    public static float getMaxMemory(Context context) {
        // 返回系统分配给app的内存，不同的手机系统，分配给app的内存大小也不同
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes, the runtime maximum is converted from bytes to MB
        // below, and the smaller of the two is returned; a class of 256 with a 512 MB heap maximum
        // gives 256.
        float maxMemory = manager.getMemoryClass();// M
        // 虚拟机允许申请的最大内存

        double memory = (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));// M
        if (maxMemory < memory) {
            //虚拟机最大内存与系统最大内存有可能会出现不等的情况
            memory = maxMemory;
        }
        return (float) memory;
    }

    /**
     * 判断当前使用内存是否超过最大内存的30%
     */
    public static boolean oomTrend(Context context) {
        //返回虚拟机初试时内存量
        float totalMemory = 0;
        try {
            // Figures are converted to MB, and each read is guarded so that any failure makes the
            // method answer false.
            totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
        //返回虚拟机空闲内存量
        float freeMemory = 0;
        try {
            freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
        // Heap in use is the total allocated minus the free part, so 120 MB total with 40 MB free
        // gives 80 MB.
        float isAvailable = totalMemory - freeMemory;//当前已使用内存

        float maxMemory = 0;
        try {
            maxMemory = CacheUtils.getMaxMemory(context);//app最大内存
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
        //已用内存超过最大内存的30%
        if (isAvailable > (maxMemory * 0.3)) {
            // With a 256 MB limit the threshold is 76.8 MB, so 80 MB in use returns true.
            return true;
        }
        return false;
    }

}
