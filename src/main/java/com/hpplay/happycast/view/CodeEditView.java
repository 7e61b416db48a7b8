/*
 * EditText that keeps the cursor fixed at the end of its text and swallows a touch-down arriving
 * within 500 ms of the previous one.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CodeEditView extends AppCompatEditText {
  /**
   * Time of the last touch-down, updated even when that touch is swallowed.
   */
  private long lastTime=0;
    public CodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeEditView(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Every selection change, including taps and drag selections, collapses to the end, so
        // input only appends or deletes at the tail.
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();
                // swallow a second tap within 500 ms
                if(currentTime-lastTime<500){
                    // Because swallowed taps also reset the clock, taps every 400 ms keep being
                    // swallowed after the first.
                    lastTime=currentTime;
                    return true;
                }
                lastTime=currentTime;
            // An accepted ACTION_DOWN falls through here to normal handling.
            default:
                return super.onTouchEvent(event);
        }

    }
}
