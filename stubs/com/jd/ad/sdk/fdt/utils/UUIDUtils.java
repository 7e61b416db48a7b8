/* Stand-in for the JD ad SDK's id helper (not the vendor's code): a new random UUID. */
package com.jd.ad.sdk.fdt.utils;

import java.util.UUID;

public class UUIDUtils {
    public static String uuid() {
        return UUID.randomUUID().toString();
    }
}
