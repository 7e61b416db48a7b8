// Stand-in (renamed WebRTC, org.twebrtc): the engine is not rebuilt. Logging goes to the injected Loggable
// when one is set (from its minimum severity up), else to android.util.Log.
package org.twebrtc;

import android.util.Log;

/**
 * Sends each log line either to an injected Loggable or to android.util.Log. The sink and its
 * threshold are read together under the class lock, and the call is then made outside that lock.
 */
public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static Loggable loggable;
    private static Severity loggableSeverity = Severity.LS_INFO;

    /**
     * Replaces the sink and its threshold as one pair; a null sink makes later lines go to
     * android.util.Log again.
     */
    static synchronized void injectLoggable(Loggable injected, Severity severity) {
        loggable = injected;
        loggableSeverity = severity;
    }

    public static void log(Severity severity, String tag, String message) {
        Loggable sink;
        Severity min;
        synchronized (Logging.class) {
            sink = loggable;
            min = loggableSeverity;
        }
        if (sink != null) {
            // Severities compare by their order in the enum, so with the default LS_INFO threshold
            // an LS_VERBOSE line is dropped. With an LS_NONE threshold only LS_NONE lines pass.
            if (severity.ordinal() >= min.ordinal()) {
                sink.onLogMessage(message, severity, tag);
            }
            // While a sink is set, nothing reaches android.util.Log, not even lines below the
            // threshold.
            return;
        }
        switch (severity) {
            case LS_VERBOSE:
                Log.v(tag, message);
                break;
            case LS_INFO:
                Log.i(tag, message);
                break;
            case LS_WARNING:
                Log.w(tag, message);
                break;
            case LS_ERROR:
                Log.e(tag, message);
                break;
            // With no sink set, LS_NONE lines are written nowhere.
            default:
                break;
        }
    }

    public static void v(String tag, String message) {
        log(Severity.LS_VERBOSE, tag, message);
    }

    /**
     * There is no debug severity, so d logs at LS_INFO.
     */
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
