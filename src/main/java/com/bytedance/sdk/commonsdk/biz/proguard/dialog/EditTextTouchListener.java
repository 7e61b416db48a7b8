package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a multi-line EditText inside a scrolling parent scroll its own text: while its text can
 * scroll, the parent is asked not to take the touch, until the finger lifts.
 */
public class EditTextTouchListener implements View.OnTouchListener {
    private final EditText editText;

    public EditTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == editText && canScrollVertically(editText)) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    private static boolean canScrollVertically(EditText editText) {
        return editText.canScrollVertically(1) || editText.canScrollVertically(-1);
    }
}
