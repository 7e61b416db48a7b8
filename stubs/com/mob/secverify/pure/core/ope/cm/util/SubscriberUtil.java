/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the SIM's subscriber id, when the app may read it. */
package com.mob.secverify.pure.core.ope.cm.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;

public class SubscriberUtil {
    public static String getSubscriberId() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
