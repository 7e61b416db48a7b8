/*
 * Watches the message text field and records where the last edit inserted characters. Only that
 * range is scanned for emoticon codes, between notifying InputPanel and its text listener.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.qiyukf.nim.uikit.session.emoji.EmoticonSpanUtil;

final class InputTextWatcher implements TextWatcher {
    final InputPanel outer;
    private int changeStart;
    private int changeCount;

    InputTextWatcher(InputPanel inputPanel) {
        this.outer = inputPanel;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int i2, int count) {
        changeStart = start;
        // count is the number of characters newly inserted at start; both values are kept for
        // afterTextChanged.
        changeCount = count;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        outer.onInputTextChanged();
        // Works on the editable in place, after InputPanel has been told and before the text
        // listener gets the plain string.
        EmoticonSpanUtil.replaceEmoticons(outer.container.context, editable, changeStart, changeCount);
        outer.textListener.onTextChanged(editable.toString());
    }
}
