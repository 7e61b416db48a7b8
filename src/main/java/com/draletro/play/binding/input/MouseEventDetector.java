/*
 * Decides whether a motion event comes from a mouse by its source bits, or failing that by the
 * tool type of the pointer its action is about.
 */
package com.draletro.play.binding.input;

import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Tells mouse events from finger and stylus events.
 */
public class MouseEventDetector {

    public static boolean isMouseEvent(MotionEvent event) {
        int source = event.getSource();
        if ((source & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE
                || source == InputDevice.SOURCE_MOUSE_RELATIVE) {
            return true;
        }
        // The pointer count check keeps getToolType from being asked about an event that has no
        // pointer.
        return event.getPointerCount() > 0
                && event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_MOUSE;
    }
}
