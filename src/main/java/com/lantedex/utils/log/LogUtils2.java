/*
 * Loads a JSON config that controls logging and server hosts, then sends log calls through a
 * LogWriter. initialize does its work once: loadConfig reads "umt.json" and falls back to
 * "umt1.json". The "a0" entry sets logOpen. When logging is open, the "a1" entry replaces the
 * ServerUrls data hosts and AbstractTracker.configName. The log methods use either tag or
 * subTagPrefix plus a sub tag, and all of them share the static config and logWriter.
 */
package com.lantedex.utils.log;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.constant.ServerUrls;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.BinaryStringDecoder;
import com.lantedex.utils.FileUtils2;
import com.lantedex.utils.tracking.AbstractTracker;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class LogUtils2 {
    public static String tag = "_lantedex";
    public static boolean logOpen;
    public static JSONObject config;
    private static boolean initialized;
    public static boolean forceLogEnabled;
    public static boolean usingFallbackConfig;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_ASSERT = 7;
    /**
     * Built once from tag at class load, so later changes to tag do not reach it; subTag "net"
     * gives "_lantedex_in_net".
     */
    private static String subTagPrefix = tag + "_in_";
    private static LogWriter logWriter = new DefaultLogWriter();

    /**
     * Both reads swallow every error, so a missing or malformed file leaves config null and
     * logging closed. usingFallbackConfig is set after the second read whether or not umt1.json
     * parsed.
     */
    private static void loadConfig(Context context) {
        try {
            readConfigFile("umt.json", context);
            if (config == null) {
                readConfigFile("umt1.json", context);
                usingFallbackConfig = true;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Does nothing unless logging is open and "a1" is non-empty. The single host value is written
     * to all three ServerUrls hosts.
     */
    public static void applyConfig() {
        try {
            if (logOpen && config != null && !TextUtils.isEmpty(LogUtils2.getConfigString("a1"))) {
                String serverHost = getConfigString("a1");
                ServerUrls.testDataHost = serverHost;
                ServerUrls.defaultDataHost = serverHost;
                ServerUrls.dataHost = serverHost;
                // Built from dataHost just assigned, so host "h" gives configName "h/daq".
                AbstractTracker.configName = ServerUrls.dataHost + "/daq";
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Returns "" rather than null when config is unloaded, the key is empty or the key is absent,
     * so callers test the result with TextUtils.isEmpty.
     */
    public static String getConfigString(String key) {
        if (config != null && !TextUtils.isEmpty(key)) {
            try {
                return config.getString(key);
            } catch (JSONException e) {
                return "";
            }
        }
        return "";
    }

    public static void logError(String log) {
        logWriter.error(tag, log);
    }

    public static void logDebug(String log) {
        logWriter.debug(tag, log);
    }

    public static void logInfo(String log) {
        logWriter.info(tag, log);
    }

    public static void logMessage(String log) {
        logWriter.message(log);
    }

    public static void logVerbose(String log) {
        logWriter.verbose(tag, log);
    }

    public static void logWarn(String log) {
        logWriter.warn(tag, log);
    }

    public static void logErrorTagged(String subTag, String log) {
        logWriter.error(subTagPrefix + subTag, log);
    }

    public static void logDebugTagged(String subTag, String log) {
        logWriter.debug(subTagPrefix + subTag, log);
    }

    public static void logInfoTagged(String subTag, String log) {
        logWriter.info(subTagPrefix + subTag, log);
    }

    public static void logWarnTagged(String subTag, String log) {
        logWriter.warn(subTagPrefix + subTag, log);
    }

    /**
     * True when the config opened logging or a caller forced it through initialize.
     */
    public static boolean isLogEnabled() {
        return logOpen || forceLogEnabled;
    }

    public static void logVerboseTagged(String subTag, String log) {
        logWriter.verbose(subTagPrefix + subTag, log);
    }

    public static void logExceptionTagged(String subTag, Throwable throwable) {
        logWriter.exception(subTagPrefix + subTag, throwable);
    }

    public static void logException(Throwable throwable) {
        logWriter.exception(tag, throwable);
    }

    /**
     * Loading the config, setting logOpen and switching the writer happen only on the first call.
     * Later calls only update forceLogEnabled, so the config files are never re-read.
     * BaseUtils.getContext must be ready before the first call.
     */
    public static void initialize(boolean forceLogEnabled) {
        if (!initialized) {
            loadConfig(BaseUtils.getContext());
            logOpen = isLogOpenConfigured();
            applyConfig();
            // The LogSwitch receives only the config-derived logOpen; forceLogEnabled is not
            // passed to the writer here.
            logWriter.setLogSwitch(new LogSwitch(logOpen));
        }
        LogUtils2.forceLogEnabled = forceLogEnabled;
        initialized = true;
    }

    /**
     * Logging opens only when "a0" is present and BinaryStringDecoder turns it into exactly
     * "logopen".
     */
    private static boolean isLogOpenConfigured() {
        return config != null && !TextUtils.isEmpty(LogUtils2.getConfigString("a0")) && BinaryStringDecoder.decodeBinary(LogUtils2.getConfigString("a0")).equals("logopen");
    }

    /**
     * The asset wins; the cache file with the same name is read only when the asset is empty or
     * missing. config is replaced only when the content parses, so a bad file keeps the earlier
     * value, which is null on the first read.
     */
    private static void readConfigFile(String fileName, Context context) {
        try {
            String fileAssetContent = FileUtils2.readAsset(fileName, context);
            if (TextUtils.isEmpty(fileAssetContent)) {
                fileAssetContent = FileUtils2.readCacheFile(fileName);
            }
            if (!TextUtils.isEmpty(fileAssetContent)) {
                JSONTokener jsonTokener = new JSONTokener(fileAssetContent);
                config = new JSONObject(jsonTokener);
            }
        } catch (Throwable ignore) {
        }
    }

}
