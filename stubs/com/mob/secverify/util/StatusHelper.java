/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): what the SDK may read on this device: level 0 when the phone state may be read, 1 when not. */
package com.mob.secverify.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

public class StatusHelper {
    private static volatile int level = 1;

    public static void refresh() {
        Context context = MobSDK.getContext();
        boolean granted = context != null
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        level = granted ? 0 : 1;
    }

    public static int getLevel() {
        return level;
    }
}
