/*
 * Single-character markers that layout row strings embed for function keys; Utils.mkEntry turns
 * them into keys. Each must stay one char, since rows are split per char, and distinct, since they
 * are switch case labels.
 */
package com.controller.keyboard.engine;

class NumberChars {
    static final String LETTERS = "\u216b";
    static final String CAPITCAL_LETTERS = "\u216a";
    static final String LEFT_ARROW = "\u03c9";
    static final String RIGHT_ARROW = "\u03c6";
    static final String NEXT_LINE = "\u2168";
    static final String BACK = "\u2161";
    static final String OK = "\u2162";
    static final String DEL = "\u2160";
    static final String TRANSPRENT_KEY = "\u2169";
    static final String SPACE = "\u2164";
    static final String SYMBOL = "\u2165";
    static final String NUMBER = "\u2163";
    static final String CN_ = "\u03c4";
    static final String EN_ = "\u03c1";

    private NumberChars() {
    }
}
