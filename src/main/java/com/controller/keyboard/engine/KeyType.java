package com.controller.keyboard.engine;

/**
 * Each function constant pairs with one marker in NumberChars, and Utils.mkEntry does the mapping.
 */
public enum KeyType {
    // common key, ex@ a~z
    GENERAL,
    // delete
    FUNC_DELETE,
    // confirm
    FUNC_OK,
    // back
    FUNC_BACK,
    // switch to number
    FUNC_NUMBER,
    // switch to english
    FUNC_EN,
    // switch to cn
    FUNC_CN,
    // switch to uppercase mode
    FUNC_CAPITAL,
    // switch to lowercase mode
    FUNC_LETTER,
    // space
    FUNC_SPACE,
    // switch to symbol
    FUNC_SYMBOL,
    // transparent placeholder key
    FUNC_NULL_KEY,
    // next line
    FUNC_NEXT_LINE,
    // left arrow ⬅
    FUNC_LEFT_ARROW,
    // right arrow ➡
    FUNC_RIGHT_ARROW
}
