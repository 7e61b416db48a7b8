package com.hpplay.happycast;

/**
 * App-wide switches of the audio cast: useApkRoot is set when the app runs with system rights, so it may record the device's own audio output (REMOTE_SUBMIX).
 */
public class myapp {
    public static boolean useApkRoot = false;
}
