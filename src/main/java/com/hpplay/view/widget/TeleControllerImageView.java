/*
 * Turns touches into press and release callbacks once a TouchListener is set, and behaves as a
 * plain image view without one.
 */
package com.hpplay.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A remote-control key: pressing it calls actionDown, lifting the finger (or the touch being
 * taken away) calls actionUp, so a held key repeats on the TV.
 */
public class TeleControllerImageView extends AppCompatImageView {

    public interface TouchListener {
        void actionDown();

        void actionUp();
    }

    private TouchListener listener;

    public TeleControllerImageView(Context context) {
        super(context);
    }

    public TeleControllerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeleControllerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // Returning true on DOWN keeps the later UP or CANCEL coming to this view, so
            // actionDown gets its matching actionUp.
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                listener.actionDown();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                listener.actionUp();
                return true;
            // Moves and other pointers' actions are consumed without a callback, so a finger
            // sliding off the key still ends with actionUp on release.
            default:
                return true;
        }
    }
}
