package com.hpplay.component.common;

import java.util.HashMap;

/**
 * Parameters handed to the component modules by name. Values may be put as strings or as their
 * own types; the typed getters accept both.
 */
public class ParamsMap extends HashMap<String, Object> {

    public static ParamsMap create() {
        return new ParamsMap();
    }

    public ParamsMap putParam(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * The value under key, or defaultValue when there is none.
     */
    public Object getParam(String key, Object defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value;
    }

    public String getStringParam(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Numbers give their int value, text is parsed; a missing or unparseable value gives 0.
     */
    public int getIntParam(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public boolean getBooleanParam(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    public String getChannelVersion() {
        return getStringParam("channel_version");
    }

    public String getMac() {
        return getStringParam("mac");
    }

    public String getAppKey() {
        return getStringParam("appkey");
    }

    public String getIMEI() {
        return getStringParam("imei");
    }

    public String getCuid() {
        return getStringParam("cuid");
    }
}
