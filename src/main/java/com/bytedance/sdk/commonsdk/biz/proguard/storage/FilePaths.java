package com.bytedance.sdk.commonsdk.biz.proguard.storage;

import com.hpplay.common.util.Utils;

import java.io.File;

/**
 * Where the helpers of this module keep their lock files: the app's files directory.
 */
public final class FilePaths {
    private static final String LOCK_FILE = "proguard.lock";
    private static final String PROCESS_LOCK_FILE = "proguard_process.lock";

    private FilePaths() {
    }

    public static String getLockPath() {
        return new File(Utils.getContext().getFilesDir(), LOCK_FILE).getAbsolutePath();
    }

    public static String getProcessLockPath() {
        return new File(Utils.getContext().getFilesDir(), PROCESS_LOCK_FILE).getAbsolutePath();
    }
}
