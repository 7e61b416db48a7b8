package com.hpplay.filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that drops the characters (code points) it does not keep, and lets the rest
 * of the typed or pasted text through.
 */
abstract class CharFilter implements InputFilter {

    abstract boolean keep(int codePoint);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean dropped = false;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            if (keep(codePoint)) {
                kept.appendCodePoint(codePoint);
            } else {
                dropped = true;
            }
            i += Character.charCount(codePoint);
        }
        return dropped ? kept.toString() : null;
    }
}
