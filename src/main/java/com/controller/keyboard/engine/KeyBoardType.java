/*
 * Keyboard modes; LayoutManager maps each one to one layout.
 */
package com.controller.keyboard.engine;

public enum KeyBoardType {
    KEY_BOARD_NUMBER,
    EY_BOARD_CAP_CN,
    EY_BOARD_CAP_EN,
    EY_BOARD_LETTER_CN,
    EY_BOARD_LETTER_EN,
    EY_BOARD_SYMBOL
}
