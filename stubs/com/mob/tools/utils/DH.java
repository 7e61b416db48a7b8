/* Stand-in for MobTech MobTools (not the vendor's code): device facts read from the Android framework. */
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mob.MobSDK;

import java.util.Locale;

public class DH {

    public static class SyncMtd {
        public static String getPackageName() {
            Context context = MobSDK.getContext();
            return context == null ? null : context.getPackageName();
        }

        public static boolean checkPermission(String permission) {
            Context context = MobSDK.getContext();
            return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getModel() {
            return Build.MODEL;
        }

        public static String getOSLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public static String getOSCountry() {
            return Locale.getDefault().getCountry();
        }
    }

    /** Answer of a device-info lookup; package info is read for the app itself. */
    public static class DHResponse {
        public PackageInfo getPInfo(int flags) {
            Context context = MobSDK.getContext();
            if (context == null) {
                return null;
            }
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
