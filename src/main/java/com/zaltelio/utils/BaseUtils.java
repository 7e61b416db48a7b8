package com.zaltelio.utils;

import android.content.Context;

import java.io.File;

/**
 * The ADX SDK's context and main thread: those of the mediation ({@link com.lantedex.utils.BaseUtils}),
 * with the SDK's own files folder.
 */
public class BaseUtils extends com.lantedex.utils.BaseUtils {
    public static File getExternalDir() {
        Context context = getContext();
        return context == null ? null : context.getExternalFilesDir(null);
    }
}
