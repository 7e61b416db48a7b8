/*
 * Returns the first map entry whose key satisfies a caller-supplied KeyMatcher, or null when no
 * key matches. "First" follows the map's own iteration order, so for unordered maps which matching
 * entry wins is not fixed.
 */
package com.tencent.tcr.sdk.plugin.utils;

import androidx.annotation.NonNull;

import java.util.Map;

public class MapUtils {
    public static <K, V> Map.Entry<K, V> findEntry(@NonNull Map<K, V> map, @NonNull KeyMatcher<K> matcher) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (matcher.matches(entry.getKey())) {
                return entry;
            }
        }
        return null;
    }

    public interface KeyMatcher<K> {
        /**
         * 判断是否符合条件
         */
        boolean matches(K key);
    }
}
