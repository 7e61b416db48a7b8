/*
 * Text view that keeps an ordered map of key/value lines and rebuilds its whole text on each
 * addEntry. Entries keep first-insertion order, except that pinned keys are moved to the end on
 * every call, and value-only keys show just their value.
 */
package com.tencent.tcr.sdk.plugin.debug;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class KeyValueTextView extends StyledTextView {
    public final Map<String, String> entries = new LinkedHashMap<>();
    public final Set<String> valueOnlyKeys = new HashSet<>();
    public final Set<String> pinnedKeys = new HashSet<>();

    public KeyValueTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keys are never removed from the map or from either set, so a flag once set stays set even if
     * a later call passes false; re-adding a key replaces its value in place.
     */
    public void addEntry(String key, String value, boolean valueOnly, boolean pinned) {
        entries.put(key, value);
        if (valueOnly) {
            valueOnlyKeys.add(key);
        }
        if (pinned) {
            pinnedKeys.add(key);
        }

        // Re-insert pinned entries so they stay at the end of the map
        for (String pinnedKey : pinnedKeys) {
            // pinnedKeys is a HashSet, so the relative order of pinned entries at the end follows
            // hash iteration order, not the order they were added.
            String savedValue = entries.get(pinnedKey);
            entries.remove(pinnedKey);
            entries.put(pinnedKey, savedValue);
        }

        StringBuilder textBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String entryKey = entry.getKey();
            if (valueOnlyKeys.contains(entryKey)) {
                textBuilder.append(entry.getValue()).append("\n");
            } else {
                textBuilder.append(entryKey).append(": ").append(entry.getValue()).append(" \n");
            }
        }
        setText(textBuilder);
    }

    public KeyValueTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
