package com.hpplay.filters;

/**
 * Drops punctuation and symbols from a name being typed: letters (Latin and Chinese), digits,
 * and what other filters judge (emoji) pass.
 */
public class SpecialCharFilter extends CharFilter {
    @Override
    boolean keep(int codePoint) {
        if (Character.isLetterOrDigit(codePoint)) {
            return true;
        }
        // emoji and white space are left to EmojiFilter and SpaceFilter
        return EmojiFilter.isEmoji(codePoint) || Character.isWhitespace(codePoint);
    }
}
