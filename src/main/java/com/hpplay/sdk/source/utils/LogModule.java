/*
 * Configures the shared LogRequest singleton for log reporting. initLogConfig sets the app
 * identity, version and release topics, then applies either a stored online config JSON or
 * built-in defaults. updateLogConfig later reapplies a new JSON, or turns reporting off when it
 * gets none. Both paths parse through parseConfigJson, which falls back to defaults for missing
 * fields and switches reporting off and calls release() whenever parsing fails or report is not 1.
 * The remaining methods read the reporting switch or pass identifiers straight to LogRequest.
 */
package com.hpplay.sdk.source.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.log.LeLog;
import com.hpplay.common.log.LogRequest;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

/**
 * 日志模块对外接口类
 */
public class LogModule {

    public static final String MODULE = "sdk";
    private static final String TOPIC_DEBUG = "a1667890-d743-40aa-887f-07f6913b8eb3";//控制台debug
    private static final String TOPIC_RELEASE = "7b0ebed7-3e45-4908-b349-78ac61228387";//控制台release
    private static final String TOPIC_IM_DEBUG = "6865097b-f23e-4947-9cc2-fd8974020883";//控制台debug IM
    private static final String TOPIC_IM_RELEASE = "e563fd7c-7aa1-4cf4-91a6-b42b29a1b90a";//控制台release IM
    private static final String APP_TYPE = "android";

    private static final String TAG = "LogModule";
    /**
     * Fallbacks used when no stored config exists or a JSON field is missing; DEFAULT_MAX_SPACE is
     * applied only on the no-config path of initLogConfig.
     */
    private static final int DEFAULT_LOG_LEVEL = 3;
    private static final int DEFAULT_MAX_LINE = 100;
    private static final int DEFAULT_MAX_SIZE = 100;
    private static final int DEFAULT_MAX_SPACE = 60;

    /**
     * 初始化
     */
    public static void initLogConfig(Context context, String appId) {
        LogRequest.getInstance().setAppID(appId);
        LogRequest.getInstance().setAppType(APP_TYPE);
        LogRequest.getInstance().setVersion(String.valueOf(LeboUtil.getAppVersion(context.getApplicationContext())));
        LogRequest.getInstance().setTopicId(TOPIC_RELEASE);
        LogRequest.getInstance().setIMTopicId(TOPIC_IM_RELEASE);
        // A stored JSON under this key replaces the defaults; that path sets a space array through
        // parseConfigJson and never calls setMaxSpace.
        String jsonStr = Preference.getInstance().get("key_gol_online_config", null);
        if (!TextUtils.isEmpty(jsonStr)) {
            parseConfigJson(jsonStr);
        } else {
            LogRequest.getInstance().setMaxLine(DEFAULT_MAX_LINE);
            LogRequest.getInstance().setMaxSize(DEFAULT_MAX_SIZE);
            LogRequest.getInstance().setMaxSpace(DEFAULT_MAX_SPACE);
            LogRequest.getInstance().setLogLevel(DEFAULT_LOG_LEVEL);
            // Without a stored config, reporting starts on only when Feature.isLeboApp() is true.
            LogRequest.getInstance().setLogSwitch(Feature.isLeboApp() ? 1 : 0);
        }
    }

    public static void updateLogConfig(String jsonStr) {
        // A null or empty config is treated as reporting disabled, not as keeping the current
        // settings.
        if (TextUtils.isEmpty(jsonStr)) {
            LogRequest.getInstance().setLogSwitch(0);
            LogRequest.getInstance().release();
            return;
        }
        parseConfigJson(jsonStr);
    }

    /**
     * 解析日志配置
     * { "report":0, "maxLine":100, "maxSize":100, "spaceArr":"30", "level":3 }
     * report 0关闭 1开启
     */
    private static void parseConfigJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            LogRequest.getInstance().setMaxLine(jsonObject.optInt("maxLine", DEFAULT_MAX_LINE));
            LogRequest.getInstance().setMaxSize(jsonObject.optInt("maxSize", DEFAULT_MAX_SIZE));
            // A malformed spaceArr entry makes Integer.parseInt throw here, which lands in the
            // catch below and disables reporting even though maxLine and maxSize were already set.
            LogRequest.getInstance().setSpaceArr(getSpaceArr(jsonObject));
            LogRequest.getInstance().setLogLevel(jsonObject.optInt("level", DEFAULT_LOG_LEVEL));
            // optInt returns 0 when report is absent or not numeric, so only a value of 1 enables
            // reporting; e.g. {"maxLine":50} applies maxLine 50 and turns reporting off.
            int isOpenLog = jsonObject.optInt("report");
            if (isOpenLog == 1) {
                LogRequest.getInstance().setLogSwitch(1);
            } else {
                LogRequest.getInstance().setLogSwitch(0);
                LogRequest.getInstance().release();
            }
        } catch (Exception e) {
            // Any failure, such as text that is not JSON, leaves reporting off.
            LeLog.w(TAG, "updateLogConfig: " + jsonStr + "/" + e);
            LogRequest.getInstance().setLogSwitch(0);
            LogRequest.getInstance().release();
        }
    }

    /**
     * 解析上传间隔时间数组
     */
    private static int[] getSpaceArr(JSONObject jsonObject) {
        // optString gives an empty string when the key is absent, so a missing spaceArr yields
        // null.
        String spaceStr = jsonObject.optString("spaceArr");
        if (!TextUtils.isEmpty(spaceStr)) {
            //默认可以根据","解析为int数组
            String[] str = spaceStr.split(",");
            if (str != null && str.length > 0) {
                int[] arr = new int[str.length];
                for (int i = 0; i < arr.length; i++) {
                    arr[i] = Integer.parseInt(str[i]);
                }
                return arr;
            }
        }
        return null;
    }

    /**
     * 是否开启日志上报
     */
    public static boolean getLonStatus() {
        // True only when the switch equals 1, as set by the init, update or parse paths above.
        return LogRequest.getInstance().getLogSwitch() == 1;
    }

    /**
     * 设置UUID
     */
    public static void setLeboUUID(String uuid) {
        LogRequest.getInstance().setUUID(uuid);
    }


    /**
     * 设置UID
     */
    public static void setUid(String uid) {
        SourceLog.i(TAG,"setUid:"+uid);
        LogRequest.getInstance().setUID(uid);
    }

}
