package com.draletro.play.binding.input.capture;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shield capture provider
 */
public class ShieldCaptureProvider extends CaptureProvider {
    private Context context;

    private static boolean supported;
    private static Method setCursorVisibilityMethod;

    static {
        // Any missing hidden method or field, or an unexpected field type, leaves supported false.
        try {

            // Get our reflection handles for the
            // hidden API methods we are interested in
            setCursorVisibilityMethod = InputManager.class.getMethod("setCursorVisibility", Boolean.TYPE);
            Field axisRelativeXField = MotionEvent.class.getField("AXIS_RELATIVE_X");
            Field axisRelativeYField = MotionEvent.class.getField("AXIS_RELATIVE_Y");

            // Get the values we need to read the relative values
            int xAxis = ((Integer)axisRelativeXField.get(null)).intValue();
            int yAxis = ((Integer)axisRelativeYField.get(null)).intValue();

            // Great, we have support
            supported = true;
        } catch (Exception e) {
            // Couldn't get the methods we need - no support
            supported = false;
        }
    }

    public ShieldCaptureProvider(Context context) {
        this.context = context;
    }

    // Uses hidden API - only call if isSupported() returns true
    // Returns true if the cursor visibility state was changed, false otherwise
    private boolean setCursorVisible(boolean visible) {
        // Returns false when the reflective call fails, and prints the stack trace.
        try {
            // Get the InputManager instance to set the cursor state on
            Object inputMan = context.getSystemService(Context.INPUT_SERVICE);

            // Invoke the API to mutate the cursor state
            setCursorVisibilityMethod.invoke(inputMan, visible);

            return true;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }

    // Returns true if relative mouse mode capture is supported
    public static boolean isSupported() {
        return supported;
    }

    @Override
    public void start() {
        super.start();
        // Hiding the cursor on start and showing it again on stop is what this provider does,
        // after the base class call in each case.
        setCursorVisible(false);
    }

    @Override
    public void stop() {
        super.stop();
        setCursorVisible(true);
    }
}
