/*
 * Turns presses from a KeyboardView into listener callbacks and layout changes. with() builds the
 * controller and registers onKeyPressed as the view's only press handler, so a later
 * setOnKeyPressListener on that view replaces it. Typing keys go through typeText and
 * toVirtualKey, which map a character to a Windows virtual-key code and a Shift bit; fixed keys
 * emit their codes directly. The capital and chinese flags persist between presses and are passed
 * to refreshUi whenever the letter layout is redrawn.
 */
package com.controller.keyboard;

import com.controller.keyboard.engine.KeyBoardType;
import com.controller.keyboard.engine.KeyEntity;
import com.controller.keyboard.view.KeyboardView;
import com.controller.keyboard.view.OnKeyboardChangedListener;

/**
 * Works the keys of a {@link KeyboardView}: a typing key goes to the listeners with the PC
 * virtual-key code and Shift state that type its character; function keys delete, confirm or
 * switch the layout (letters, capitals, numbers, symbols, Chinese/English).
 */
public class KeyboardInputController {
    /** modifier bit of the keyboard packet for Shift. */
    public static final byte MODIFIER_SHIFT = 0x01;
    /**
     * Windows virtual-key codes for Return, Space, Left arrow and Right arrow.
     */
    static final byte VK_RETURN = 0x0D;
    static final byte VK_SPACE = 0x20;
    static final byte VK_LEFT = 0x25;
    static final byte VK_RIGHT = 0x27;

    /**
     * Each index is the digit whose shifted key types that character: ')' at index 0 maps to '0'.
     */
    private static final String DIGIT_SHIFTED = ")!@#$%^&*(";
    /** unshifted and shifted characters of the OEM keys, and their VK codes. */
    private static final String OEM_PLAIN = ";=,-./`[\\]'";
    private static final String OEM_SHIFTED = ":+<_>?~{|}\"";
    /**
     * Aligned by index with both strings: ';' and ':' are both at index 0, so both map to 0xBA,
     * and only ':' adds Shift.
     */
    private static final int[] OEM_CODES = {0xBA, 0xBB, 0xBC, 0xBD, 0xBE, 0xBF, 0xC0, 0xDB, 0xDC, 0xDD, 0xDE};

    private final KeyboardView view;
    private boolean chinese;
    private boolean capital;

    private KeyboardInputController(KeyboardView view) {
        this.view = view;
        view.setOnKeyPressListener(this::onKeyPressed);
    }

    public static KeyboardInputController with(KeyboardView view) {
        return new KeyboardInputController(view);
    }

    void onKeyPressed(KeyEntity key) {
        switch (key.keyType) {
            case GENERAL:
                typeText(key.cmd);
                break;
            case FUNC_SPACE:
                emit(" ", VK_SPACE, (byte) 0);
                break;
            case FUNC_NEXT_LINE:
                emit("\n", VK_RETURN, (byte) 0);
                break;
            case FUNC_LEFT_ARROW:
                // Arrow keys emit empty text, so the listeners get only the key code.
                emit("", VK_LEFT, (byte) 0);
                break;
            case FUNC_RIGHT_ARROW:
                emit("", VK_RIGHT, (byte) 0);
                break;
            case FUNC_DELETE:
                for (OnKeyboardChangedListener l : view.getKeyboardChangedListeners()) {
                    l.onDeleteKey();
                }
                break;
            case FUNC_OK:
                for (OnKeyboardChangedListener l : view.getKeyboardChangedListeners()) {
                    l.onConfirmKey();
                }
                break;
            case FUNC_CAPITAL:
                // FUNC_CAPITAL clears capital and FUNC_LETTER sets it; the chinese flag is kept as
                // it was.
                capital = false;
                view.refreshUi(false, chinese);
                break;
            case FUNC_LETTER:
                capital = true;
                view.refreshUi(true, chinese);
                break;
            case FUNC_EN:
                // FUNC_EN turns chinese on and FUNC_CN turns it off; the capital flag is kept.
                chinese = true;
                view.refreshUi(capital, true);
                break;
            case FUNC_CN:
                chinese = false;
                view.refreshUi(capital, false);
                break;
            case FUNC_NUMBER:
                view.update(KeyBoardType.KEY_BOARD_NUMBER);
                break;
            case FUNC_SYMBOL:
                view.update(KeyBoardType.EY_BOARD_SYMBOL);
                break;
            case FUNC_BACK:
                // Leaves the number or symbol layout for the letter layout that the current flags
                // select.
                view.refreshUi(capital, chinese);
                break;
            default:
                break;
        }
    }

    private void typeText(String text) {
        // Only single-character commands are typed; null and longer labels are ignored.
        if (text == null || text.length() != 1) {
            return;
        }
        int[] vk = toVirtualKey(text.charAt(0));
        // A character that no US key types, such as a Chinese character, emits nothing.
        if (vk != null) {
            emit(text, (byte) vk[0], (byte) vk[1]);
        }
    }

    private void emit(String text, byte code, byte modifiers) {
        for (OnKeyboardChangedListener l : view.getKeyboardChangedListeners()) {
            l.onTextKey(text, code, modifiers);
        }
    }

    /**
     * The Windows virtual-key code and modifiers that type c on a US keyboard, or null for a
     * character no key types.
     */
    static int[] toVirtualKey(char c) {
        if (c >= 'a' && c <= 'z') {
            // Letter VK codes equal the uppercase ASCII values: 'c' gives 'A' + 2 = 0x43 with no
            // modifier.
            return new int[]{'A' + (c - 'a'), 0};
        }
        if (c >= 'A' && c <= 'Z') {
            // Example: 'C' gives the same code 0x43 with the Shift bit.
            return new int[]{c, MODIFIER_SHIFT};
        }
        if (c >= '0' && c <= '9') {
            return new int[]{c, 0};
        }
        if (c == ' ') {
            return new int[]{VK_SPACE, 0};
        }
        int i = DIGIT_SHIFTED.indexOf(c);
        if (i >= 0) {
            // Example: '@' is at index 2, so it gives '2' with Shift.
            return new int[]{'0' + i, MODIFIER_SHIFT};
        }
        i = OEM_PLAIN.indexOf(c);
        if (i >= 0) {
            return new int[]{OEM_CODES[i], 0};
        }
        i = OEM_SHIFTED.indexOf(c);
        if (i >= 0) {
            return new int[]{OEM_CODES[i], MODIFIER_SHIFT};
        }
        return null;
    }
}
