package com.draletro.play.binding.input;

import android.view.InputDevice;

/**
 * Classifies input devices.
 */
public class InputDeviceHelper {

    /** A game pad or joystick (a keyboard with a few gamepad keys does not count). */
    public static boolean isGamepadDevice(InputDevice device) {
        if (device == null) {
            return false;
        }
        int sources = device.getSources();
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }
}
