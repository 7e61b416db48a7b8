/*
 * Collects the device identifiers and device facts sent with requests. init reads the Android ID,
 * then refreshes the OAID and IMEI. Each identifier is taken only when its PrivacyConfig switch
 * allows it, and a value the developer put in PrivacyConfig wins over one read from the system.
 * The OAID arrives asynchronously through OaidClient, so the fields are volatile and may stay
 * empty until its callback runs.
 */
package com.lantedex.utils.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.oaid.OaidClient;
import com.lantedex.utils.oaid.OaidListener;

/**
 * 请求参数中的设备标识与设备信息；标识只在隐私设置允许时取得，开发者给出的值优先。
 */
public class ParamsInitializer {
    /** SDK 类型：1 为 Android */
    public static int sdkType = 1;
    /** SDK 标记：0 为标准接入 */
    public static int sdkFlag = 0;
    public static volatile String imei = "";
    public static volatile String oaid = "";
    /** OAID 的来源："1" 开发者提供，"2" 系统取得，"" 无 */
    public static volatile String oaidSource = "";
    public static volatile String androidId = "";

    public static void init() {
        Context context = BaseUtils.getContext();
        if (context == null) {
            return;
        }
        // The ID is read from settings only when allowed and not given by the developer; otherwise
        // the stored field keeps its previous value.
        if (PrivacyConfig.isCanUseAndroidId && TextUtils.isEmpty(PrivacyConfig.androidId)) {
            try {
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                androidId = id == null ? "" : id;
            } catch (Throwable ignored) {
                androidId = "";
            }
        }
        getOaidSource(true);
        getImei(true);
    }

    /**
     * With reconfigure, asks the system for the OAID again (when allowed and none was given).
     */
    public static String getOaidSource(boolean reconfigure) {
        // A developer OAID is used at once with source "1", and no system request is made.
        if (!TextUtils.isEmpty(PrivacyConfig.oaid)) {
            oaid = PrivacyConfig.oaid;
            oaidSource = "1";
        } else if (PrivacyConfig.isCanUseOaid) {
            Context context = BaseUtils.getContext();
            // Without reconfigure this only reports the current source. With it, the method
            // returns before the callback runs, so the first call returns "" or the earlier
            // source.
            if (reconfigure && context != null) {
                OaidClient.requestOaid(context, new OaidListener() {
                    @Override
                    public void onOaidLoaded(String value) {
                        // An empty OAID from the system leaves the previous value. Failures are
                        // ignored, so ParamsUtils.refresh asks again while oaid is empty.
                        if (!TextUtils.isEmpty(value)) {
                            oaid = value;
                            oaidSource = "2";
                        }
                    }

                    @Override
                    public void onOaidFailed(Throwable error) {
                    }
                });
            }
        }
        return oaidSource;
    }

    /**
     * The IMEI is only what the developer gives, when phone state may be used.
     */
    public static String getImei(boolean reconfigure) {
        if (reconfigure) {
            // Example: with phone state disallowed or no developer IMEI the result is ""; the
            // system IMEI is never read here.
            imei = PrivacyConfig.isCanUseReadPhoneState && PrivacyConfig.imei != null ? PrivacyConfig.imei : "";
        }
        return imei;
    }

    public static String getAndroidId() {
        // The developer ID comes first, then the one init read.
        return !TextUtils.isEmpty(PrivacyConfig.androidId) ? PrivacyConfig.androidId : androidId;
    }

    public static String getAppId() {
        return InitConfigStore.initConfig == null ? "" : InitConfigStore.initConfig.appId;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = metrics();
        // Screen values are 0 when no context is set.
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    public static float getDensity() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? 0f : metrics.density;
    }

    public static String getAppVersion() {
        Context context = BaseUtils.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName or a failed package lookup gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static DisplayMetrics metrics() {
        Context context = BaseUtils.getContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
