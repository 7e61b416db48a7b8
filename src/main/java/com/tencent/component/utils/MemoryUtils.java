/*
 * Reads memory figures for the current process and for the whole device, and can format all of
 * them into a readable report. Heap figures come from Runtime, per-process page figures from
 * Debug.MemoryInfo, and device-wide figures from ActivityManager.MemoryInfo. Each method queries
 * its source afresh on every call, except the device total, which is cached after the first read.
 * dumpMemoryStats gathers every figure, turns each into a human-readable size through Formatter,
 * and writes one line per figure to a Printer or into a String.
 */
package com.tencent.component.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Printer;
import android.util.StringBuilderPrinter;

/**
 * 内存操作类
 *
 */
public final class MemoryUtils {

    private static final String TAG = "MemoryUtils";

    private MemoryUtils() {
    }

    /**
     * 将内存状态信息以{@link String}的方式输出
     * 
     * @param context
     *            上下文
     * @return 内存信息
     */
    public static String dumpMemoryStats(Context context) {
        // The Printer appends each line to builder, so the whole report comes back as one String.
        StringBuilder builder = new StringBuilder();
        Printer printer = new StringBuilderPrinter(builder);
        dumpMemoryStats(context, printer);
        return builder.toString();
    }

    /**
     * Debug.MemoryInfo reports kilobytes. The long multiplier keeps large values from overflowing
     * int: 3,000,000 KB becomes 3,072,000,000 bytes, which is above Integer.MAX_VALUE.
     */
    private static String format(Context context, int memoryKB) {
        // convert kilobytes to bytes.
        return format(context, memoryKB * 1024L);
    }

    /**
     * 获取Dalvik中的空闲内存
     * 
     * @return 内存大小，单位为{@code byte}
     * @see Runtime#freeMemory()
     */
    public static long getFreeMemory() {
        // Free space within the heap currently reserved, not within the maxMemory limit.
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * 取得Dalvik中可用的最大内存
     * 
     * @return 内存大小，单位为{@code byte}
     * @see Runtime#maxMemory()
     */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * 获取系统可用内存
     * 
     * @param context
     *            上下文
     * @return 内存大小，单位为{@code byte}
     */
    public static long getSystemFreeMemory(Context context) {
        // Each call queries the system again; this value is not cached.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 获取系统内存低于多少时，会认为系统处于低内存状态
     * 
     * @param context
     *            上下文
     * @return 内存大小，单位为{@code byte}
     * @see ActivityManager.MemoryInfo#threshold
     */
    public static long getSystemLowMemoryThreshold(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // threshold is the availMem level at which the system considers itself low on memory.
        return mi.threshold;
    }

    /**
     * 获取系统所有内存的大小
     * 
     * @see #obtainSystemMaxMemory(Context)
     * @param context
     *            上下文
     * @return 内存大小，单位为{@code byte}
     */
    public static long getSystemMaxMemory(Context context) {
        // Double-checked lock on the volatile field. After the first read, later calls return the
        // cached value and ignore their context argument.
        if (sSystemMaxMemory != null) {
            return sSystemMaxMemory;
        }
        synchronized (MemoryUtils.class) {
            if (sSystemMaxMemory != null) {
                return sSystemMaxMemory;
            }
            // Only this value is cached, since the device's total memory does not change at run
            // time.
            sSystemMaxMemory = obtainSystemMaxMemory(context);
            return sSystemMaxMemory;
        }
    }

    /**
     * 获取系统使用的所有内存
     * 
     * @param context
     *            上下文
     * @return 内存大小，单位为{@code byte}
     */
    public static long getSystemTotalMemory(Context context) {
        // Memory in use, derived as total minus currently available: 4,000 MB total with 1,500 MB
        // available gives 2,500 MB.
        return getSystemMaxMemory(context) - getSystemFreeMemory(context);
    }

    /**
     * 获取Dalvik总共使用的内存，包括以使用的和还未使用的
     * <p>
     * 随着额外内存的需要，该值可以进行更改
     * <p>
     * 一般并非所有可用内存都已经用完,这一个当前的数值,系统可能扩这个数值来满足更大的总内存 需要
     * 
     * @return 内存大小，单位为{@code byte}
     * @see Runtime#totalMemory()
     */
    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * 系统是否处于低内存状态
     * 
     * 当系统内存低于{@link #getSystemLowMemoryThreshold(Context)}时,该函数返回true
     * 
     * @param context
     *            上下文
     * @return 低内存时返回true,否则返回false
     */
    public static boolean isSystemLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Read directly from the system's flag rather than compared here against threshold.
        return mi.lowMemory;
    }

    /**
     * 获取系统所有内存的大小
     * 
     * @param context
     *            上下文
     * @return 内存大小，单位为{@code byte}
     */
    private static long obtainSystemMaxMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // totalMem is the device's total memory in bytes.
        return mi.totalMem;
    }

    private static String format(Context context, long bytes) {
        // Formatter picks the unit and may localize the text through the context.
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * 输出内存状态信息到指定的{@code Printer}中
     * 
     * @param context
     *            上下文
     * @param printer
     *            用于打印内存信息
     */
    public static void dumpMemoryStats(Context context, Printer printer) {
        try {
            // The Runtime values are longs and use the byte overload of format; the int fields of
            // Debug.MemoryInfo below use the kilobyte overload.
            printer.println("totalMemory: " + format(context, getTotalMemory()));
            printer.println("freeMemory: " + format(context, getFreeMemory()));
            printer.println("maxMemory: " + format(context, getMaxMemory()));
            Debug.MemoryInfo mi = new Debug.MemoryInfo();
            // Fills mi with the current process's memory use.
            Debug.getMemoryInfo(mi);
            printer.println("totalPss: " + format(context, mi.getTotalPss()));
            printer.println("totalPrivateDirty: " + format(context, mi.getTotalPrivateDirty()));
            printer.println("totalSharedDirty: " + format(context, mi.getTotalSharedDirty()));
            printer.println("dalvikPss: " + format(context, mi.dalvikPss));
            printer.println("dalvikPrivateDirty: " + format(context, mi.dalvikPrivateDirty));
            printer.println("dalvikSharedDirty: " + format(context, mi.dalvikSharedDirty));
            printer.println("nativePss: " + format(context, mi.nativePss));
            printer.println("nativePrivateDirty: " + format(context, mi.nativePrivateDirty));
            printer.println("nativeSharedDirty: " + format(context, mi.nativeSharedDirty));
            printer.println("otherPss: " + format(context, mi.otherPss));
            printer.println("otherPrivateDirty: " + format(context, mi.otherPrivateDirty));
            printer.println("otherSharedDirty: " + format(context, mi.otherSharedDirty));
            printer.println("systemTotalMemory: " + format(context, getSystemTotalMemory(context)));
            printer.println("systemFreeMemory: " + format(context, getSystemFreeMemory(context)));
            printer.println("systemLowMemoryThreshold: " + format(context, getSystemLowMemoryThreshold(context)));
            printer.println("systemMaxMemory: " + format(context, getSystemMaxMemory(context)));
        } catch (Throwable th) {
            // A failure stops the report at that point. Lines already printed stay in the output,
            // and the error is only logged.
            LogUtils.d(TAG, "fail to dump memory stats.", th);
        }
    }

    /**
     * Boxed so that null can mean not read yet, and volatile so the double-checked read in
     * getSystemMaxMemory sees a fully set value.
     */
    private static volatile Long sSystemMaxMemory;
}
