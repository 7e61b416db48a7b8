/*
 * Reads /proc/meminfo through FileUtil2 and takes RAM figures in kilobytes from its text by
 * whitespace position, keeping the last read in a static field. getMemFree reloads the file on
 * every call, while getMemTotal reuses the cached text unless it is empty; formatMemSize turns a
 * kilobyte count into a short M or G label.
 */
package com.hpplay.sdk.source.mirror.report;

import android.text.TextUtils;

import com.hpplay.sdk.source.log.SourceLog;

/**
 * 读取内存信息工具类
 */
public class MemInfoUtil {
    private static final String TAG = "MemoryInfo";
    /**
     * 系统内存信息文件路径
     */
    private static final String MEM_INFO_PATH = "/proc/meminfo";

    private static String memInfo;
    private static String memInfoRaw;

    /**
     * 获取空闲RAM，单位KB
     */
    public static int getMemFree() {
        loadMemInfo();
        String memInfo = MemInfoUtil.memInfo;
        // The tokens begin "MemTotal:", value, "kB", "MemFree:", value, so index 4 is the free
        // value; an empty read splits into one token and returns 0.
        String[] array = memInfo.split("\\s+");
        if (array.length > 4) {
            return parseMemValue(array[4].trim());
        }
        return 0;
    }

    /**
     * 获取总RAM，单位KB
     */
    public static int getMemTotal() {
        try {
            if (TextUtils.isEmpty(memInfo)) {
                //如果为空，重新读取
                loadMemInfo();
            }
            SourceLog.i(TAG, "getMemTotal: " + memInfo);
            //按照空白区域的分隔符分割即可
            String[] array = memInfo.split("\\s+");
            if (array.length > 1) {
                //指定MemTotal小标即为第二个字段，解析为整数，单位为 kb
                return parseMemValue(array[1].trim());
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return 0;
    }

    public static String getMemTotalText() {
        return formatMemSize(getMemTotal());
    }

    public static String loadMemInfo() {
        memInfo = FileUtil2.readFile(MEM_INFO_PATH);
        return memInfo;
    }

    public static String formatMemSize(int memSize) {
        // Kilobytes become whole megabytes, e.g. 8000000 KB gives 7812, which is at least 1024, so
        // 7812 / 1024 prints "7.63G"; 512000 KB gives "500M".
        memSize = memSize / 1024;
        String ret = "";
        if (memSize < 1024) {
            ret = memSize + "M";
        } else {
            float f = (float) memSize / 1024f;
            ret = String.format("%.2f", f) + "G";
        }
        return ret;
    }

    /**
     * Any text that is not a plain integer, including an empty token, yields 0.
     */
    public static int parseMemValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            SourceLog.W(TAG, e);
        }
        return 0;
    }
}
