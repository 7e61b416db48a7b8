/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): keeps the last server config in memory. */
package com.mob.secverify.common;

import java.util.HashMap;

public class ConfigCache {
    private static HashMap config;
    private static int allowNoUI;

    public static synchronized HashMap getConfig() {
        return config;
    }

    public static synchronized void saveConfig(HashMap newConfig) {
        config = newConfig;
    }

    public static synchronized void saveAllowNoUI(int value) {
        allowNoUI = value;
    }
}
