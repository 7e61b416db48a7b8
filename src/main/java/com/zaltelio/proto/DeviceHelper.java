package com.zaltelio.proto;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lantedex.utils.params.ParamsInitializer;
import com.zaltelio.utils.BaseUtils;

/**
 * The device's identifiers and traits for the SDK's requests: those the mediation reads
 * ({@link ParamsInitializer}, under the privacy settings), with the screen, CPU and network ones.
 */
public class DeviceHelper extends ParamsInitializer {
    public static int screenWidth = getScreenWidth();
    public static int screenHeight = getScreenHeight();

    public static int getDpi() {
        Context context = BaseUtils.getContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The screen's brightness from 0 to 1, or -1 when it can't be read. */
    public static float getBrightness() {
        try {
            return Settings.System.getInt(BaseUtils.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Exception e) {
            return -1f;
        }
    }

    public static int getOrientation() {
        Context context = BaseUtils.getContext();
        return context == null ? 0 : context.getResources().getConfiguration().orientation;
    }

    public static String getNetworkOperator() {
        Context context = BaseUtils.getContext();
        TelephonyManager telephony = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperator();
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** The OAID, asked of the system again with reconfigure (when the privacy settings allow it). */
    public static String getOaid(boolean reconfigure) {
        getOaidSource(reconfigure);
        return oaid;
    }
}
