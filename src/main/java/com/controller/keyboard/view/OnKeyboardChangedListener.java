package com.controller.keyboard.view;

import java.util.HashMap;
import java.util.Map;

/**
 * What the on-screen keyboard tells its owner.
 */
public interface OnKeyboardChangedListener {
    /**
     * A key that types: its text, its PC virtual-key code and the modifiers (bit 0 Shift) that
     * type it.
     */
    void onTextKey(String text, byte code, byte modifiers);

    void onDeleteKey();

    void onConfirmKey();

    /** The keys chosen in the pad editor: key id to (view type to command). */
    void saveEditView(HashMap<Integer, Map<Integer, Integer>> map);
}
