package com.draletro.core.input;

import android.view.MotionEvent;

/**
 * Turns the touches on the stream view into the desktop's touch input.
 */
public interface TouchDispatcher {
    void setScreenSize(int width, int height);

    void setTouchable(boolean touchable);

    boolean onTouchEvent(MotionEvent event);

    default void setEnabled(boolean enabled) {
        setTouchable(enabled);
    }

    default boolean dispatchMotionEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    default void updateViewSize(int width, int height) {
        setScreenSize(width, height);
    }
}
