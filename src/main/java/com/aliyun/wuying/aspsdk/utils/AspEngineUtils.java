/*
 * Static helpers for the engine. They store and read strings in the private SharedPreferences file
 * "aspengine". They classify the device by Build brand, system properties and physical screen
 * diagonal. They also detect touchpad events. isHarmony caches its reflective probe in sOsBrand,
 * so the vendor class is queried at most once per process unless the probe fails on a non-String
 * result.
 */
package com.aliyun.wuying.aspsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.WindowManager;

public class AspEngineUtils {
    private static final String TAG = "AspEngineUtils";

    private static final String BRAND_HUAWEI = "HUAWEI";
    private static final String BRAND_HONOR = "HONOR";
    private static final String BRAND_OPPO = "OPPO";
    private static final String BRAND_VIVO = "VIVO";
    private static final String BRAND_XIAOMI = "XIAOMI";

    private static final float BIGSCREEN_SIZE = 20.0f;
    private static final String MODEL_XIAOMIPAD = "mi pad";
    private static final String OS_ANDROID = "android";
    // 鸿蒙系统
    private static final String OS_HARMONY = "harmony";

    private static String sOsBrand;
    public static final String CLIPBOARD_DATA = "clipboardData";  // 全局粘贴板文件


    private static final String ASPENGINE_SP_NAME = "aspengine";    // 本地缓存文件名

    public static long mInitTime = 0;

    /**
     * 存储本地配置
     */
    public static boolean saveDataToLocal(Context context, String tag, String data) {
        // Returns true as soon as the write is queued with apply, which persists asynchronously. A
        // null context or an empty tag or data returns false and stores nothing.
        boolean res = false;
        if (context != null && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(data)) {
            SharedPreferences sp = context.getSharedPreferences(ASPENGINE_SP_NAME, context.MODE_PRIVATE);
            if(sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(tag, data);
                editor.apply();

                res = true;
            }
        }
        return res;
    }

    /**
     * 获取本地配置
     */
    public static String getDataFromLocal(Context context, String tag, String defData) {
        // Falls back to defData for a null context, an empty tag, or a key that was never stored.
        String data = defData;
        if (context != null && !TextUtils.isEmpty(tag)) {
            SharedPreferences sp = context.getSharedPreferences(ASPENGINE_SP_NAME, context.MODE_PRIVATE);
            if(sp != null) {
                data = sp.getString(tag, defData);
            }
        }
        return data;
    }

    /**
     * 是否是大尺寸的设备包括 pad，手机横屏，车机。
     */
    public static boolean isBigScreen(Context context) {

        boolean isBigScreen = false;

        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            // Pixels divided by dots per inch give inches on each axis. For example, 1920x1080 at
            // 96 dpi gives 20 and 11.25, so the diagonal is sqrt(400+126.6), about 22.9. A phone
            // at 1080x2400 and 400 dpi gives about 6.6.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

            double size = Math.sqrt(x + y);
            LogUtil.i(TAG, "screen size : " + size);


            // The comparison is strict, so a diagonal of exactly 20.0 inches is not a big screen.
            if (size > BIGSCREEN_SIZE) {
                isBigScreen = true;
            }
        }

        LogUtil.i(TAG, "this is a big screen device, isBigScreen: " + isBigScreen);

        return isBigScreen;
    }

    public static boolean isBrand(String brand) {
        return Build.BRAND.equalsIgnoreCase(brand);
    }

    /**
     * 判断是否鸿蒙系统。
     */
    public static boolean isHarmony() {
        // Only HUAWEI and HONOR brands are probed. Every other brand returns false without
        // reflection.
        if (isBrand(BRAND_HUAWEI) || isBrand(BRAND_HONOR)) {
            // A failed probe caches "", so later calls return false without retrying the
            // reflection.
            if (sOsBrand != null) {
                return OS_HARMONY.equals(sOsBrand);
            }

            try {
                Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
                // getOsBrand is called as a static method, so the receiver passed to invoke is
                // ignored.
                Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
                sOsBrand = (String) osBrand;
                return OS_HARMONY.equals(osBrand);
            } catch (Exception e) {
                sOsBrand = "";
                LogUtil.w(TAG, "can not invoke getOsBrand.");
            }
        }
        return false;
    }

    public static boolean isMaxhubDevice() {
        // Any exception from the property lookup or the contains check yields false instead of
        // propagating.
        try {
            String deviceName = SystemProperties.get("ro.product.name");
            return deviceName.contains("MAXHUB");
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isOppoDevice() {
        return isBrand(BRAND_OPPO);
    }


    /**
     * This is pad.
     *
     * @return true - pad.
     */
    public static boolean isPad() {
        String deviceType = SystemProperties.get("ro.build.characteristics");

        LogUtil.i(TAG, "deviceType: " + deviceType);

        // A null property gives false. The match against "tablet" ignores case.
        return deviceType != null && deviceType.equalsIgnoreCase("tablet");
    }

    /**
     * Check whether touchPad or not.
     */
    public static boolean isTouchPad(MotionEvent motionEvent) {
        // Needs at least one pointer. The source must equal SOURCE_MOUSE exactly, and the first
        // pointer must be a finger, which is how a touchpad that reports as a mouse shows up.
        return (motionEvent.getSource() == InputDevice.SOURCE_MOUSE)
                && (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER);
    }

    public static boolean isVivoDevice() {
        return isBrand(BRAND_VIVO);
    }

    public static boolean isXiaomiDevice() {
        return isBrand(BRAND_XIAOMI);
    }

    /**
     * Always returns true.
     */
    public static boolean supportSensorManager() {
        boolean falg = true;
        return falg;
    }

}
