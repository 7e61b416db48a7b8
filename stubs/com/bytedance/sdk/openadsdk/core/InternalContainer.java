/* Stand-in for the Pangle ad SDK (not the vendor's code): the SDK's context and settings; no server settings here. */
package com.bytedance.sdk.openadsdk.core;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

public class InternalContainer {
    private static final Settings SETTINGS = new Settings();

    public static Context getContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static class Settings {
        private final JSONObject ugenConfig = new JSONObject();

        public JSONObject getUgenConfig() {
            return ugenConfig;
        }
    }
}
