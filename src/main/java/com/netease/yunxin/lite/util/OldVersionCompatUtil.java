/*
 * Reads the LBS channel info cached in a serialized config file and returns it to native code as
 * JSON that also carries the app key. init must run first to store the application context.
 * getLBSInfo then finds the per-app-key directory through getConfigCacheDir and deserializes the
 * file through a stream limited by isAllowedConfigClass. Any missing file or failure gives an
 * empty string.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.util.Log;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.annotation.Keep;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Map;

import org.json.JSONObject;

/**
 * 旧版本兼容工具类，用于旧版本 SDK兼容
 */
@Keep
public class OldVersionCompatUtil {
    private static final String TAG = "OldVersionCompatUtil";
    private static final String CONFIG_PATH = "nertc_config";

    private static final String CONFIG_FILE_NAME = "official_config";

    public static final String TAG_DEFAULT = "default";

    public static final String TAG_LBS_INFO = "lbs.channel.info";

    /**
     * Set only by init; while null, getConfigCacheDir returns null and getLBSInfo returns an empty
     * string.
     */
    private static Context sContext;

    /**
     * 获取配置缓存
     */
    private static File getConfigCacheDir(Context context, String appKey) {
        if (null == context || null == appKey) {
            return null;
        }
        // Prefers the nertc_config folder in external app storage and falls back to the internal
        // cache directory when that call gives null.
        File dir = context.getExternalFilesDir(CONFIG_PATH);
        if (null == dir) {
            dir = context.getCacheDir();
        }
        final String fileName = CommonUtils.getAppKeyFileName(appKey);
        // With no per-app-key name, the base directory itself is returned.
        if (fileName == null) {
            return dir;
        }
        return new File(dir, fileName);
    }

    @SuppressWarnings("unchecked")
    @CalledByNative
    public static String getLBSInfo(String appKey) {
        File configFileDir = getConfigCacheDir(sContext, appKey);
        if (configFileDir == null) {
            return "";
        }
        File configFile = new File(configFileDir, CONFIG_FILE_NAME);
        if (!configFile.exists() || !configFile.canRead()) {
            Logging.w(TAG, "getLBSInfo failed file:" + configFile.getAbsolutePath());
            return "";
        }
        String lbsInfoStr = null;
        ObjectInputStream ois = null;
        try {
            // Class resolution is overridden so only primitives and top-level java.lang or
            // java.util classes, or arrays of them, can be created; anything else throws
            // InvalidClassException, which the catch below handles.
            ois = new ObjectInputStream(new FileInputStream(configFile)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    Class<?> clazz = super.resolveClass(desc);
                    if (!isAllowedConfigClass(clazz)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in config");
                    }
                    return clazz;
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException {
                    // Dynamic proxy classes are rejected outright.
                    throw new InvalidClassException("Unexpected proxy class in config");
                }
            };
            // Reads past a leading int and UTF string that precede the map; their values are
            // discarded.
            ois.readInt();
            ois.readUTF();
            Map<String, Object> configMap = (Map<String, Object>) ois.readObject();
            // Expects a "default" sub-map holding a JSON string under "lbs.channel.info"; a
            // missing "default" entry throws, which ends in the empty-string result.
            Object lbsInfo = ((Map) configMap.get(TAG_DEFAULT)).get(TAG_LBS_INFO);
            if (lbsInfo != null) {
                lbsInfoStr = (String) lbsInfo;
            }
            if (lbsInfoStr != null) {
                JSONObject jsonObject = new JSONObject(lbsInfoStr);
                jsonObject.put("app_key", appKey);
                return jsonObject.toString();
            }
        } catch (Exception e) {
            // Any read, cast or JSON error is logged, and execution falls through to return an
            // empty string.
            Logging.i(TAG, "getLBSInfo failed :" + Log.getStackTraceString(e));
        } finally {
            FileUtil.closeQuietly(ois);
        }
        return "";
    }

    private static boolean isAllowedConfigClass(Class<?> clazz) {
        // Unwraps nested arrays, so String[][] is judged as String.
        while (clazz.isArray()) {
            clazz = clazz.getComponentType();
        }
        if (clazz.isPrimitive()) {
            return true;
        }
        String name = clazz.getName();
        // Refuses any further dot after the prefix, so java.util.HashMap passes while
        // java.util.concurrent or java.lang.reflect classes fail.
        return (name.startsWith("java.lang.") && name.indexOf('.', "java.lang.".length()) < 0)
                || (name.startsWith("java.util.") && name.indexOf('.', "java.util.".length()) < 0);
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Keeps the application context so the static field does not hold on to an Activity.
        sContext = context.getApplicationContext();
    }

}
