package com.hpplay.happycast.constants;

/**
 * Keys under which data is kept in the preferences.
 */
public class DataCodeConstant {
    /**
     * The app list, as JSON.
     */
    public static final String KEY_APPS_DATA = "key_apps_data";
}
