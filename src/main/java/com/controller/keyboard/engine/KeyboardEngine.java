/*
 * Builds a keyboard for a requested type by putting that type and the registry's row for it into a
 * Context, then wrapping the layout found for that context.
 */
package com.controller.keyboard.engine;

public class KeyboardEngine {
    private final KeyRegistry mKeyRegistry;
    private final LayoutManager mKeyboardLayout;

    public KeyboardEngine() {
        mKeyRegistry = new KeyRegistry(KeyBoardType.EY_BOARD_LETTER_EN);
        mKeyboardLayout = new LayoutManager();
    }

    public KeyboardEntry update(KeyBoardType keyBoardType) {
        Context context = new Context(keyBoardType,
                mKeyRegistry.available(keyBoardType));
        LayoutEntry layout = mKeyboardLayout.getLayout(context);
        return new KeyboardEntry(layout, keyBoardType);
    }
}
