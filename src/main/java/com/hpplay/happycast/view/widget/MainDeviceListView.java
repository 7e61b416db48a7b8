/*
 * Subclass of HeaderHoverExpandableListView that tracks whether a finger is on the list.
 * onTouchEvent sets a flag on down and move and clears it on up, then hands every event to the
 * parent class. isTouched and setTouched let other code read or override that flag. The shorter
 * constructors chain to the three-argument one with a null attribute set and zero style.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainDeviceListView extends HeaderHoverExpandableListView {
    private static final String TAG = "MainDeviceListView";
    private Context mContext;

    public boolean isTouched() {
        return isTouched;
    }

    public void setTouched(boolean touched) {
        isTouched = touched;
    }

    /**
     * Starts false, so isTouched() reports no touch until the first down event arrives.
     */
    private boolean isTouched = false;


    public MainDeviceListView(Context context) {
        this(context, null);
    }

    public MainDeviceListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainDeviceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Down and move leave isTouched true and up clears it, so isTouched() reports
                // whether a touch is in progress.
                isTouched = true;
                isTouched = true;
            }
            break;
            case MotionEvent.ACTION_MOVE:
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                isTouched = false;
                break;
        }
        // The event goes on to the parent after the flag is updated, so the list's own scrolling
        // and click handling still run.
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
