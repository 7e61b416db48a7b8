package com.hpplay.filters;

/**
 * Drops white space from a name being typed.
 */
public class SpaceFilter extends CharFilter {
    @Override
    boolean keep(int codePoint) {
        return !Character.isWhitespace(codePoint) && !Character.isSpaceChar(codePoint);
    }
}
