package com.hpplay.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * The app's storage directories by key: the key's first word names the root ("cache", "data" or
 * "sdcard", the app's own directory on external storage), the other words the sub directories,
 * e.g. "cache_data_av" is cache/data/av. Directories are made when asked for.
 */
public class ContextPath {
    private static ContextPath sInstance;
    private final Context mContext;

    private ContextPath(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @param mode kept for the callers; every mode uses the same roots
     */
    public static synchronized ContextPath getInstance(Context context, int mode) {
        if (sInstance == null) {
            sInstance = new ContextPath(context);
        }
        return sInstance;
    }

    public String getPath(String key) {
        String[] parts = key.split("_");
        File root;
        switch (parts[0]) {
            case "cache":
                root = mContext.getCacheDir();
                break;
            case "sdcard":
                root = mContext.getExternalFilesDir(null);
                if (root == null) {
                    root = mContext.getFilesDir();
                }
                break;
            default:
                root = mContext.getFilesDir();
                break;
        }
        File dir = root;
        for (int i = 1; i < parts.length; i++) {
            dir = new File(dir, parts[i]);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * dir and name joined by one "/".
     */
    public static String jointPath(String dir, String name) {
        if (TextUtils.isEmpty(dir)) {
            return name;
        }
        if (TextUtils.isEmpty(name)) {
            return dir;
        }
        if (dir.endsWith(File.separator)) {
            dir = dir.substring(0, dir.length() - 1);
        }
        if (name.startsWith(File.separator)) {
            name = name.substring(1);
        }
        return dir + File.separator + name;
    }
}
