/* Stand-in for the Tencent component utils of the cloud-render SDK (not the vendor's code): reads system properties. */
package com.tencent.component.utils;

import java.lang.reflect.Method;

public final class PropertyUtils {

    private PropertyUtils() {
    }

    /** Returns the system property, or defaultValue when it is unset or cannot be read. */
    public static String getQuickly(String key, String defaultValue) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        } catch (Throwable ignored) {
            // hidden API not reachable: fall back to the default
        }
        return defaultValue;
    }
}
