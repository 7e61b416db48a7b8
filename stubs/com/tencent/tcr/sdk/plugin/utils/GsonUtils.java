/* Stand-in for a helper of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the plugin's
 * shared Gson, and parsing that answers null for text that is not JSON of the type, or (when asked to check) for a reply that
 * rejects itself through ICheckable. */
package com.tencent.tcr.sdk.plugin.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.ICheckable;

public class GsonUtils {
    public static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls, boolean check) {
        try {
            return checked(gson.fromJson(json, cls), check);
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.w("GsonUtils", "fromJson() " + cls.getSimpleName() + " e=" + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonObject(JsonElement json, Class<T> cls) {
        try {
            return checked(gson.fromJson(json, cls), true);
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.w("GsonUtils", "fromJsonObject() " + cls.getSimpleName() + " e=" + e.getMessage());
            return null;
        }
    }

    private static <T> T checked(T value, boolean check) {
        if (check && value instanceof ICheckable && !((ICheckable) value).isValid()) {
            return null;
        }
        return value;
    }
}
