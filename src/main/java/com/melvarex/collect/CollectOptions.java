/*
 * Two maps keyed by a loader's name key hold its collector builder and its own key-value settings.
 * The setters return this for chaining.
 */
package com.melvarex.collect;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of a collection run, per loader (by its name key): the builder of its collector and
 * named settings.
 */
public class CollectOptions {
    private final Map<String, Object> builders = new HashMap<>();
    private final Map<String, Map<String, Object>> configurations = new HashMap<>();

    public CollectOptions setCollectorBuilder(String nameKey, Object builder) {
        builders.put(nameKey, builder);
        return this;
    }

    public Object getCollectorBuilder(String nameKey) {
        return builders.get(nameKey);
    }

    public CollectOptions setConfiguration(String nameKey, String key, Object value) {
        Map<String, Object> settings = configurations.get(nameKey);
        // The settings map for a name key is made on first use, and a repeated key replaces the
        // old value.
        if (settings == null) {
            settings = new HashMap<>();
            configurations.put(nameKey, settings);
        }
        settings.put(key, value);
        return this;
    }

    public Object getConfiguration(String nameKey, String key) {
        Map<String, Object> settings = configurations.get(nameKey);
        // null means that either the name key or the setting was never set.
        return settings == null ? null : settings.get(key);
    }
}
