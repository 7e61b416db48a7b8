package com.jaltalor.platform.sdk.bridge.os;

/**
 * Whether the host lets the voice OS bridge run.
 */
public class OsState {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        OsState.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
