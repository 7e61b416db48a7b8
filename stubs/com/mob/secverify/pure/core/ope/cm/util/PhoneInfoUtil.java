/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): phone facts of the device. */
package com.mob.secverify.pure.core.ope.cm.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mob.MobSDK;

public class PhoneInfoUtil {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The Android id, used when no subscriber id can be read. */
    public static String getBackupId() {
        Context context = MobSDK.getContext();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
