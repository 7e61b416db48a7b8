/*
 * Builds storage object names from a prefix, the current date as yyyyMMdd, and either the file
 * name or an id that keeps the file's extension. SimpleDateFormat is not thread-safe, so each
 * format call holds its monitor.
 */
package com.hpplay.waterrabbit.http.alioss;

import java.text.SimpleDateFormat;

public class OSSUtils {
    private static SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
    public static String createObjectName(String bizType, String filename, String uuid) {
        String time;
        synchronized (sf) { time = sf.format(System.currentTimeMillis()); }
        return bizType
                + time
                + "/"
                + rename(filename, uuid);
    }


    public static String getSuffixName(String fileName) {
        int dot = fileName.lastIndexOf(".");
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /**
     * Keeps only the part from the last dot onward; for example, ("photo.v2.jpg", "u1") gives
     * "u1.jpg", and a name without a dot gives just "u1".
     */
    public static String rename(String filename, String uuid){
        int dot = filename.lastIndexOf(".");
        return uuid + (dot < 0 ? "" : filename.substring(dot));
    }

    public static String createObjectName(String bizType, String filename) {
        String time;
        synchronized (sf) { time = sf.format(System.currentTimeMillis()); }
        return bizType
                + time
                + "/"
                + filename;
    }
}
