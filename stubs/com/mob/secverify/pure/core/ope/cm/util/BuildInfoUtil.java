/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): build facts of the device. */
package com.mob.secverify.pure.core.ope.cm.util;

import android.os.Build;

public class BuildInfoUtil {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
