// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// its log: lines at or above the severity that enableLogToDebugOutput set go to android.util.Log.
package io.welvilio;

import android.util.Log;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Severity debugSeverity = Severity.LS_NONE;

    public static void enableLogToDebugOutput(Severity severity) {
        debugSeverity = severity;
    }

    public static void log(Severity severity, String tag, String message) {
        if (severity == Severity.LS_NONE || severity.ordinal() < debugSeverity.ordinal()) {
            return;
        }
        switch (severity) {
            case LS_ERROR:
                Log.e(tag, message);
                break;
            case LS_WARNING:
                Log.w(tag, message);
                break;
            case LS_INFO:
                Log.i(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }

    public static void d(String tag, String message) {
        log(Severity.LS_INFO, tag, message);
    }

    public static void w(String tag, String message) {
        log(Severity.LS_WARNING, tag, message);
    }

    public static void e(String tag, String message) {
        log(Severity.LS_ERROR, tag, message);
    }
}
