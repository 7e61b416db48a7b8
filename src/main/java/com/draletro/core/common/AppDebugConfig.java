package com.draletro.core.common;

/**
 * Debug switches of the play SDK; the tool receiver turns them on and off at run time.
 */
public class AppDebugConfig {
    /** echoes every log line to logcat. */
    public static boolean isDebug = false;
    /** keeps the log files on the device. */
    public static boolean writeToLocalLog = false;
    /** shows the log on the screen when the session ends. */
    public static boolean showOnTerminate = false;
}
