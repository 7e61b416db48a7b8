/*
 * Single callback handing each Android MotionEvent to its implementer.
 */
package com.hpplay.common.listeners;

import android.view.MotionEvent;

public interface ControllerTouchEventListener {
    void onTouchEvent(MotionEvent event);
}
