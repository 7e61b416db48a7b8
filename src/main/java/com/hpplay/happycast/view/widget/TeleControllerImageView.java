/*
 * Image view that turns raw touch events into two callbacks, one when a press starts and one when
 * it ends or is cancelled. A caller registers a TouchListener through setListener, and
 * onTouchEvent forwards each matching event to it.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that reports touch down and touch up to a listener
 */
public class TeleControllerImageView extends ImageView {

    /**
     * Must be set before the view gets its first touch, because onTouchEvent calls it without a
     * null check.
     */
    public TouchListener listener;

    public TeleControllerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Fires once per gesture, on the first finger down.
            listener.actionDown();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // CANCEL is treated like UP so the listener always sees an end to the press, even when
            // a parent takes over the gesture.
            listener.actionUp();
        }
        // Returning true for every event, including DOWN, keeps the gesture routed here; returning
        // false on DOWN would stop the later UP or CANCEL from reaching this view.
        return true;
    }

    public interface TouchListener {
        void actionDown();

        void actionUp();
    }
}
