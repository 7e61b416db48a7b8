package com.torvalia.adsdk.lib.utils.ot.action;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a named action at most once per interval; a forced call runs it at once.
 */
public class TActionUtils {
    private static final TActionUtils INSTANCE = new TActionUtils();

    private final Map<String, Long> lastRuns = new HashMap<>();

    public static TActionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether the action ran
     */
    public boolean invoke(TActionCallback callback, String name, long intervalMs, boolean force) {
        long now = System.currentTimeMillis();
        synchronized (lastRuns) {
            Long last = lastRuns.get(name);
            if (!force && last != null && now - last < intervalMs) {
                return false;
            }
            lastRuns.put(name, now);
        }
        callback.onExecution();
        return true;
    }
}
