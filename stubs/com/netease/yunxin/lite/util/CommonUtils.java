/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.yunxin.lite.util;

public class CommonUtils {
    /** A file name of the app key's own characters, safe on any file system; null for no key. */
    public static String getAppKeyFileName(String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return null;
        }
        return appKey.replaceAll("[^A-Za-z0-9_.-]", "_");
    }
}
