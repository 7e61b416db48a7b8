/*
 * Formats the current thread's call stack as text, one frame per line, with every line after the
 * first indented.
 */
package com.tencent.tcr.sdk.plugin.utils;

import androidx.annotation.NonNull;

public class StackTraceUtils {

    /**
     * 获取调用栈（跳过前 3 帧，最多 10 帧）
     */
    @NonNull
    public static String captureStack() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (null == trace) {
            return "";
        }
        StringBuilder buff = new StringBuilder();
        int count = 0;
        // The first three array entries are skipped, and at most 10 non-null frames are kept. A
        // 20-entry trace with no null entries yields entries 3 through 12; null entries are
        // skipped without counting toward the 10.
        for (int i = 3; i < trace.length && count < 10; i++) {
            StackTraceElement element = trace[i];
            if (element == null) {
                continue;
            }
            if (buff.length() > 0) {
                buff.append("\n    ");
            }
            buff.append(element);
            count++;
        }
        return buff.toString();
    }
}
