package com.melvarex.x.bluetoothcollecter.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers of the Bluetooth collector.
 */
public class MapUtils {
    /** A snapshot of the map, taken under its lock, that later changes to the map do not touch. */
    public static <K, V> Map<K, V> copyMap(Map<K, V> source) {
        if (source == null) {
            return new HashMap<>();
        }
        synchronized (source) {
            return new HashMap<>(source);
        }
    }
}
