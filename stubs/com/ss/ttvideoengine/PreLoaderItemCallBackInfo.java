/* Stand-in for the TTSDK preloader (not the vendor's code): what happened to a preload task
 * (2 done, 3 failed, 5 canceled). */
package com.ss.ttvideoengine;

public class PreLoaderItemCallBackInfo {
    public static final int KEY_IS_PRELOAD_END_SUCCEED = 2;
    public static final int KEY_IS_PRELOAD_END_FAIL = 3;
    public static final int KEY_IS_PRELOAD_END_CANCEL = 5;

    private final int key;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
