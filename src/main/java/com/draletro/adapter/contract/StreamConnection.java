package com.draletro.adapter.contract;

/**
 * The input side of a play session's connection to the cloud desktop: pad, keyboard, mouse and
 * touch messages and raw control packets. The session's transport implements it and registers it
 * with {@link StreamViewFactory#setConnection} while it is connected.
 */
public interface StreamConnection {

    void sendControllerInput(short padId, short gamepadMask, short buttons, byte leftTrigger, byte rightTrigger,
                             short leftStickX, short leftStickY, short rightStickX, short rightStickY);

    void sendPacket(byte[] packet, int length);

    /** action 3 key down, 4 key up; modifiers bit 0 Shift, 1 Ctrl, 2 Alt. */
    void sendKeyboardInput(short keyCode, byte action, byte modifiers);

    /** mode 6 relative deltas, 8 absolute position (0..65535). */
    void sendMouseMove(short x, short y, byte mode);

    void sendTouchEvent(byte pointerId, byte state, byte mode, short x, short y);

    void sendMousePosition(byte count, byte button, byte action, byte mode, short x, short y);

    /** action 7 press, 8 release; button 1 left, 2 middle, 3 right. */
    void sendMouseButton(byte action, byte button);

    void sendMouseScroll(byte delta);
}
