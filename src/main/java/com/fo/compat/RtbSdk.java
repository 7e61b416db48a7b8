/*
 * Holds one process-wide context and an optional controller, and exposes static getters and
 * setters for device identifiers and SDK settings. Identifier getters (Android ID, IMEI, MAC,
 * location, operator and the two marks) ask the controller when one is set and otherwise return
 * fixed defaults. Settings such as the log URL, log interval, data key and the four listener URLs
 * are persisted through RtbSPUtils in the "fo.compat" store. Until init receives a non-null
 * context, every stored getter returns its default and every setter silently does nothing. getOaid
 * combines both sources, trying the controller first and then the stored value.
 */
package com.fo.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebSettings;

import com.fo.compat.core.listener.RtbCustomController;
import com.fo.compat.core.utils.RtbSPUtils;
import com.fo.compat.utils.pl.PluginHelper;

public class RtbSdk {

    /**
     * Optional supplier of device identifiers, replaced by setCustomController at any time; while
     * it is null the identifier getters fall back to empty strings, "0" coordinates or operator 0.
     */
    private static RtbCustomController customController;
    /**
     * Assigned only by init(Context, RtbConfig); its null check is the guard that every stored
     * getter and setter below relies on.
     */
    private static Context mContext;

    public static String getAndroidId() {
        if (customController != null) {
            return customController.getAndroidId();
        }
        return "";
    }

    public static String getAppState() {
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "rtb_app_state");
    }

    public static String getBootMark() {
        if (customController != null) {
            return customController.getAliBoot();
        }
        return "";
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getImei() {
        if (customController != null) {
            return customController.getImei();
        }
        return "";
    }

    /**
     * Returns 300 before init; afterwards it reads through the caller's context rather than
     * mContext, with 300 passed as the fallback for a missing key.
     */
    public static long getInterval(Context context) {
        if (getContext() == null) {
            return 300L;
        }
        return RtbSPUtils.getLong(context, "fo.compat", "rtb_log_interval", 300L);
    }

    public static String getIp() {
        return "client";
    }

    public static String getKey() {
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "sp_rtb_data_key");
    }

    public static String getListenerBidUrl() {
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "listener_bid_url");
    }

    public static String getListenerClickUrl() {
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "listener_click_url");
    }

    public static String getListenerDpUrl() {
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "listener_dp_url");
    }

    public static String getListenerImpUrl() {
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "listener_imp_url");
    }

    /**
     * Without a controller this returns a fresh two-element array of "0" strings, presumably
     * latitude and longitude.
     */
    public static String[] getLocation() {
        if (customController != null) {
            return customController.getLocation();
        }
        return new String[]{"0", "0"};
    }

    public static String getMac() {
        if (customController != null) {
            return customController.getMac();
        }
        return "";
    }

    /**
     * The controller wins even when an OAID is stored, so a value saved by init or setOaid is read
     * only when no controller is set.
     */
    public static String getOaid() {
        if (customController != null) {
            return customController.getOaid();
        }
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "device_oaid");
    }

    private static int getOperator() {
        if (customController != null) {
            return customController.getOperator();
        }
        return 0;
    }

    public static String getUpdateMark() {
        if (customController != null) {
            return customController.getAliUpdate();
        }
        return "";
    }

    public static String getUrl() {
        if (getContext() == null) {
            return "";
        }
        return RtbSPUtils.getString(getContext(), "fo.compat", "rtb_log_url");
    }

    /**
     * Any exception from the WebView lookup is turned into an empty string, the same result as a
     * null context.
     */
    public static String getUserAgent(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passing a null config makes the two-argument init reset the stored interval, URLs and key to
     * their defaults.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        init(context, null);
    }

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        // Masks out the screen size bits, so SIZE_LARGE (3) and SIZE_XLARGE (4) count as a tablet
        // while SIZE_NORMAL (2) and SIZE_SMALL (1) do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Integer form of isTablet: 2 for a tablet and 1 for anything else, including a null context.
     */
    public static int isTabletDevice(Context context) {
        if (context == null) {
            return 1;
        }
        return isTablet(context) ? 2 : 1;
    }

    public static void setAppState(String value) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "rtb_app_state", value);
    }

    public static void setCustomController(RtbCustomController controller) {
        customController = controller;
    }

    /**
     * Clamps only from below, so setInterval(1) stores 3 and setInterval(0) also stores 3, while
     * large values are stored unchanged.
     */
    public static void setInterval(long interval) {
        if (getContext() == null) {
            return;
        }
        long newInterval = interval;
        if (newInterval < 3) {
            newInterval = 3;
        }
        RtbSPUtils.putLong(getContext(), "fo.compat", "rtb_log_interval", newInterval);
    }

    public static void setKey(String key) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "sp_rtb_data_key", key);
    }

    public static void setListenerBidUrl(String url) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "listener_bid_url", url);
    }

    public static void setListenerClickUrl(String url) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "listener_click_url", url);
    }

    public static void setListenerDpUrl(String url) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "listener_dp_url", url);
    }

    public static void setListenerImpUrl(String url) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "listener_imp_url", url);
    }

    public static void setOaid(String oaid) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "device_oaid", oaid);
    }

    public static void setUrl(String url) {
        if (getContext() == null) {
            return;
        }
        RtbSPUtils.putString(getContext(), "fo.compat", "rtb_log_url", url);
    }

    /**
     * Stores the settings from config, or resets them when config is null; either way the local
     * patch is set up afterwards.
     */
    public static void init(Context context, RtbConfig config) {
        if (context == null) {
            return;
        }
        // Must be assigned before the setters below, because each setter returns early while
        // getContext() is null.
        mContext = context;
        if (config != null) {
            setOaid(config.getOaid());
            // A zero or negative log interval in the config falls back to 300 rather than being
            // clamped to 3.
            if (config.getLogInterval() > 0) {
                setInterval(config.getLogInterval());
            } else {
                setInterval(300L);
            }
            setUrl(config.getLogUrl());
            setKey(config.getKey());
            setListenerBidUrl(config.getListenerBidUrl());
            setListenerImpUrl(config.getListenerImpUrl());
            setListenerClickUrl(config.getListenerClickUrl());
            setListenerDpUrl(config.getListenerDpUrl());
        } else {
            // With no config, the URLs and key are reset to empty strings, but a previously stored
            // OAID is left in place.
            setInterval(300L);
            setUrl("");
            setKey("");
            setListenerBidUrl("");
            setListenerImpUrl("");
            setListenerClickUrl("");
            setListenerDpUrl("");
        }
        // Runs after every setting is stored, whether or not a config was given.
        PluginHelper.initLocalPatch(context);
    }
}
