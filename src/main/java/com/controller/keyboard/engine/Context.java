package com.controller.keyboard.engine;

import java.util.List;

/*
 * A context which will be carried to LayoutManager
 */
class Context {
    /**
     * currently requested {@link KeyBoardType}
     */
    final KeyBoardType keyBoardType;

    /**
     * extra available key information
     */
    final List<KeyEntity> availableKeys;

    /**
     * Both fields are final and stored as passed; availableKeys is the list shared with
     * KeyRegistry, not a copy.
     */
    public Context(KeyBoardType keyType, List<KeyEntity> availableKeys) {
        this.keyBoardType = keyType;
        this.availableKeys = availableKeys;
    }
}
