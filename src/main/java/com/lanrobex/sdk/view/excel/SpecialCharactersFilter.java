package com.lanrobex.sdk.view.excel;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * InputFilter that drops every character SpecialCharacters.isSpecial accepts; returning null keeps
 * the input unchanged.
 */
public class SpecialCharactersFilter implements InputFilter {

    private static SpecialCharactersFilter _instance;

    private SpecialCharactersFilter() {
    }

    /**
     * Lazy singleton with no synchronization; two threads racing here could each create an
     * instance, which is harmless since the filter holds no state.
     */
    public static SpecialCharactersFilter getInstance() {
        if (_instance == null) {
            _instance = new SpecialCharactersFilter();
        }
        return _instance;
    }

    @Override
    public CharSequence filter(final CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        int copyFrom = start;
        int i = start;
        while (i < end) {
            final char c = source.charAt(i);
            if (SpecialCharacters.isSpecial(c)) {
                if (sb == null) {
                    // Built only once a special character is seen, so input without one allocates
                    // nothing; capacity is the length minus the one character already known to be
                    // dropped.
                    sb = new StringBuilder(end - start - 1);
                }
                // Stuff from copyFrom to here is okay
                sb.append(source, copyFrom, i);
                // Skip the invalid character
                copyFrom = i + 1;
            }
            i++;
        }
        if (sb != null) {
            // copy what trailing stuff has been left that's okay
            sb.append(source, copyFrom, end);
            // If every character was special this is an empty builder, which deletes the whole
            // inserted text.
            return sb;
        } else {
            // No changes have been made, CharSequence is fine
            return null;
        }
    }
}
