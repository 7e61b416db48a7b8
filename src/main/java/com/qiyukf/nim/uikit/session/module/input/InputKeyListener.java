/*
 * Forwards back-key releases on the input view to InputPanel.onBackKeyUp and leaves every other
 * key event unhandled.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.view.KeyEvent;
import android.view.View;

final class InputKeyListener implements View.OnKeyListener {
    final InputPanel outer;

    InputKeyListener(InputPanel inputPanel) {
        this.outer = inputPanel;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return outer.onBackKeyUp();
    }
}
