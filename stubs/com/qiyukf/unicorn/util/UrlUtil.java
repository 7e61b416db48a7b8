/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): where a downloaded image of a URL is cached (the app's cache folder, by the URL's MD5). */
package com.qiyukf.unicorn.util;

import android.content.Context;

import com.qiyukf.unicorn.UnicornSdkHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UrlUtil {
    public static String getCachePath(String url) {
        Context context = UnicornSdkHolder.getContext();
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir(), "ysf_images");
        return new File(dir, md5(url)).getAbsolutePath();
    }

    public static boolean isCached(String url) {
        return url != null && new File(getCachePath(url)).isFile();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(String.valueOf(text).hashCode());
        }
    }
}
