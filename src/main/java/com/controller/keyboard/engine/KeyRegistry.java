/*
 * Holds rows of keys per keyboard type, in a map keyed by "@" plus the type's enum name. The
 * constructor registers only the type it is given, as a one-key row built from the LETTERS marker.
 */
package com.controller.keyboard.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * @comment: 用以记录可以被使用的键盘
 */
public class KeyRegistry {
    private final Map<String, RowEntity> mCache;

    KeyRegistry(KeyBoardType type) {
        mCache = new HashMap<>();
        // registers the lowercase-letter switch key
        mCache.put(mkKey(type), getKeyList(type, NumberChars.LETTERS));
    }

    private RowEntity getKeyList(KeyBoardType type, String characters) {
        RowEntity vList = new RowEntity();
        for (int i = 0; i < characters.length(); i++) {
            String c = String.valueOf(characters.charAt(i));
            vList.add(Utils.mkEntry(type, c));
        }
        return vList;
    }

    /**
     * A type that was never registered gets a new empty row, never null.
     */
    public RowEntity available(KeyBoardType type) {
        RowEntity cache = mCache.get(mkKey(type));
        return cache != null ? cache : new RowEntity(0);
    }

    private static String mkKey(KeyBoardType type) {
        return "@" + type.name();
    }
}
