/* Stand-in for the NetEase NERTC SDK (not the vendor's code): named engine settings. */
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

public class NERtcParameters {
    private final Map<String, Object> values = new HashMap<>();

    public <T> void set(Key<T> key, T value) {
        values.put(key.name, value);
    }

    public static final class Key<T> {
        private final String name;

        private Key(String name) {
            this.name = name;
        }

        public static <T> Key<T> createSpecializedKey(String name) {
            return new Key<>(name);
        }
    }
}
