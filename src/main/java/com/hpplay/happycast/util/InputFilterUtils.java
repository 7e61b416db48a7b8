/*
 * Installs two filters on an EditText: one rejects an insertion that is exactly one space, and the
 * other caps the text at 18 characters.
 */
package com.hpplay.happycast.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 说明:输入框的过滤
 */
public class InputFilterUtils {

    public static void setEditTextMaxCharSpace(EditText editText) {
        if (editText == null) return;
        InputFilter filtet = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) { // drop a single typed space
                    return "";
                }
                // Null accepts the insertion unchanged, so multi-character text with spaces, such
                // as a paste, still goes in.
                return null;
            }
        };
        InputFilter[] unicodeFilter = {filtet,new InputFilter.LengthFilter(18)};
        editText.setFilters(unicodeFilter);
    }

}
