/*
 * An EditText variant that forces the caret to the end of its text after every selection change
 * and drops a touch-down that arrives less than 500 ms after the previous one.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CodeEditView extends AppCompatEditText {
    private long lastTouchTime = 0;

    public CodeEditView(Context context) {
        super(context);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Keep the cursor pinned to the end of the text
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any tap or drag that places the caret elsewhere or selects a range is collapsed back to
        // a caret after the last character.
        setSelection(getText().length());
    }

    // Swallow a second touch-down that follows the previous one within 500 ms
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long touchTime = System.currentTimeMillis();
            if (touchTime - lastTouchTime < 500) {
                // The timestamp is refreshed even for swallowed touches, so taps at 0, 300 and 600
                // ms let only the first through, because each gap is under 500.
                lastTouchTime = touchTime;
                return true;
            }
            lastTouchTime = touchTime;
        }
        return super.onTouchEvent(event);
    }
}
