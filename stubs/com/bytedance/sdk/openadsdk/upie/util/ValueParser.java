/* Stand-in for the Pangle ad SDK's template value parser (not the vendor's code): resolves a ${key} value
   against the bound data; any other value is returned as it is. */
package com.bytedance.sdk.openadsdk.upie.util;

import org.json.JSONObject;

public class ValueParser {
    public static String parse(String value, JSONObject data) {
        if (value == null || data == null || !value.startsWith("${") || !value.endsWith("}")) {
            return value;
        }
        String key = value.substring(2, value.length() - 1);
        return data.has(key) ? data.optString(key) : value;
    }
}
