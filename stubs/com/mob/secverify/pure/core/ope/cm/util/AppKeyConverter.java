/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the app key in the form the carrier call takes. */
package com.mob.secverify.pure.core.ope.cm.util;

public class AppKeyConverter {
    /** The key without surrounding blanks; "" for null. */
    public static String convert(String appKey) {
        return appKey == null ? "" : appKey.trim();
    }
}
