package com.controller.keyboard.engine;

public class KeyboardEntry {
    /**
     * the keyboard type this layout was built for
     */
    public final KeyBoardType currentKeyboardType;
    /**
     * rows of keys for the keyboard
     */
    public final LayoutEntry layout;

    /**
     * layout is stored as given, and type is expected to be the type it was built from.
     */
    public KeyboardEntry(LayoutEntry layout,KeyBoardType type) {
        this.layout = layout;
        this.currentKeyboardType = type;
    }

    @Override
    public String toString() {
        // The output starts with "{," and still uses the older label detectedNumberType, so
        // anything that parses this string must match that format.
        return "KeyboardEntry{" +
                ", layout=" + layout +
                ", detectedNumberType=" + currentKeyboardType +
                '}';
    }
}
