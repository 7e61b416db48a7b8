/* Stand-in for the MobTech log collector (not the vendor's code): records which SDKs registered; nothing is uploaded. */
package com.mob.commons.logcollector;

import java.util.HashMap;
import java.util.Map;

public class DefaultLogsCollector {
    private static final DefaultLogsCollector INSTANCE = new DefaultLogsCollector();
    private final Map<String, Integer> sdks = new HashMap<>();

    public static DefaultLogsCollector get() {
        return INSTANCE;
    }

    public synchronized void addSDK(String tag, int versionCode) {
        sdks.put(tag, versionCode);
    }
}
