/*
 * Static logging facade that forwards messages to LeLog under the module "app", gated by one
 * shared level field, sLevel. Each method compares sLevel with its own level constant and returns
 * early when sLevel is higher. Otherwise it joins tag and message with formatMessage and calls the
 * matching LeLog method. Upper-case methods log under the "lebo-app:perfermance" tag, while
 * lower-case methods and online log under "lebo-app". enableAllTrace and enableTrace change sLevel
 * for every later call.
 */
package com.hpplay.common.logcollector;

import com.hpplay.common.log.LeLog;

/**
 * 日志输出类<br>
 * 使用统一的模块标签和全局开关
 */
public class LePlayLog {
    private static final String MODULE = "app";
    private static final String LEBO_TAG = "lebo-app";
    /**
     * Evaluates to "lebo-app:perfermance" and is used only by the upper-case methods, so those
     * messages can be filtered apart from the lower-case ones.
     */
    private static final String PERFERMANCE = LEBO_TAG + ":perfermance";

    /**
     * Levels rise with severity, and a call is emitted only when sLevel is less than or equal to
     * its constant.
     */
    private static final int LOGV = 10;
    private static final int LOGD = 20;
    private static final int LOGI = 30;
    private static final int LOGW = 40;
    private static final int LOGE = 50;

    /**
     * LOG_ENABLE (0) is below every level, so all calls pass; LOG_DISABLE (100) is above LOGE
     * (50), so every method returns early.
     */
    private static final int LOG_ENABLE = 0;
    private static final int LOG_DISABLE = 100;

    /**
     * The default LOGI (30) suppresses D, d, V and v but emits I, i, online, W, w, E and e.
     */
    private static int sLevel = LOGI;

    public static void D(String tag, String message) {
        if (sLevel > LOGD) {
            return;
        }
        LeLog.d(PERFERMANCE, MODULE, formatMessage(tag, message));
    }

    /**
     * 输出online日志
     *
     * @param methodName 模块内的方法名或者关键字名字
     * @param message    日志的输出内容，例如方法中某一个变量的值
     */
    public static void online(String methodName, String message) {
        if (sLevel > LOGI) {
            return;
        }
        LeLog.online(LEBO_TAG, MODULE, formatMessage(methodName, message));
    }

    public static void E(String tag, String message) {
        // Since LOGE is the highest level, error output is suppressed only when sLevel is
        // LOG_DISABLE.
        if (sLevel > LOGE) {
            return;
        }
        LeLog.e(PERFERMANCE, MODULE, formatMessage(tag, message));
    }

    public static void I(String tag, String message) {
        if (sLevel > LOGI) {
            return;
        }
        LeLog.I(PERFERMANCE, MODULE, formatMessage(tag, message));
    }

    public static void V(String tag, String message) {
        if (sLevel > LOGV) {
            return;
        }
        LeLog.v(PERFERMANCE, MODULE, formatMessage(tag, message));
    }

    public static void W(String tag, String message) {
        if (sLevel > LOGW) {
            return;
        }
        LeLog.w(PERFERMANCE, MODULE, formatMessage(tag, message));
    }

    public static void d(String tag, String message) {
        if (sLevel > LOGD) {
            return;
        }
        LeLog.d(LEBO_TAG, MODULE, formatMessage(tag, message));
    }

    public static void e(String tag, String message) {
        if (sLevel > LOGE) {
            return;
        }
        LeLog.e(LEBO_TAG, MODULE, formatMessage(tag, message));
    }

    public static void enableAllTrace() {
        sLevel = LOG_ENABLE;
    }

    /**
     * Passing true restores LOGI rather than LOG_ENABLE, so it also turns verbose and debug output
     * back off after enableAllTrace.
     */
    public static void enableTrace(boolean enable) {
        if (enable) {
            sLevel = LOGI;
        } else {
            sLevel = LOG_DISABLE;
        }
    }

    private static String formatMessage(String method, String message) {
        // Null parts become empty strings rather than "null": a null tag with message "x" gives
        // ":x", and tag "m" with message "v" gives "m:v".
        return (method != null ? method : "") + ":" + (message != null ? message : "");
    }

    public static void i(String tag, String message) {
        if (sLevel > LOGI) {
            return;
        }
        LeLog.i(LEBO_TAG, MODULE, formatMessage(tag, message));
    }

    public static void v(String tag, String message) {
        if (sLevel > LOGV) {
            return;
        }
        LeLog.v(LEBO_TAG, MODULE, formatMessage(tag, message));
    }

    public static void w(String tag, String message) {
        if (sLevel > LOGW) {
            return;
        }
        LeLog.w(LEBO_TAG, MODULE, formatMessage(tag, message));
    }

    public static void D(String tag, String message, Throwable throwable) {
        if (sLevel > LOGD) {
            return;
        }
        LeLog.d(PERFERMANCE, MODULE, formatMessage(tag, message), throwable);
    }

    public static void E(String tag, String message, Throwable throwable) {
        if (sLevel > LOGE) {
            return;
        }
        LeLog.e(PERFERMANCE, MODULE, formatMessage(tag, message), throwable);
    }

    public static void I(String tag, String message, Throwable throwable) {
        if (sLevel > LOGI) {
            return;
        }
        LeLog.I(PERFERMANCE, MODULE, formatMessage(tag, message), throwable);
    }

    public static void V(String tag, String message, Throwable throwable) {
        if (sLevel > LOGV) {
            return;
        }
        LeLog.v(PERFERMANCE, MODULE, formatMessage(tag, message), throwable);
    }

    public static void W(String tag, String message, Throwable throwable) {
        if (sLevel > LOGW) {
            return;
        }
        LeLog.w(PERFERMANCE, MODULE, formatMessage(tag, message), throwable);
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (sLevel > LOGD) {
            return;
        }
        LeLog.d(LEBO_TAG, MODULE, formatMessage(tag, message), throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (sLevel > LOGE) {
            return;
        }
        LeLog.e(LEBO_TAG, MODULE, formatMessage(tag, message), throwable);
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (sLevel > LOGI) {
            return;
        }
        LeLog.i(LEBO_TAG, MODULE, formatMessage(tag, message), throwable);
    }

    public static void v(String tag, String message, Throwable throwable) {
        if (sLevel > LOGV) {
            return;
        }
        LeLog.v(LEBO_TAG, MODULE, formatMessage(tag, message), throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (sLevel > LOGW) {
            return;
        }
        LeLog.w(LEBO_TAG, MODULE, formatMessage(tag, message), throwable);
    }

    public static void W(String tag, Throwable throwable) {
        if (sLevel > LOGW) {
            return;
        }
        // Passes a null message, so the logged text is the tag followed by a colon, for example
        // "load:", with the throwable attached.
        LeLog.w(PERFERMANCE, MODULE, formatMessage(tag, null), throwable);
    }

    public static void w(String tag, Throwable throwable) {
        if (sLevel > LOGW) {
            return;
        }
        LeLog.w(LEBO_TAG, MODULE, formatMessage(tag, null), throwable);
    }
}
