/*
 * Forwards the running session's input to whatever connection StreamViewFactory.getConnection()
 * returns. A single eagerly built instance hands out three stateless senders. Every send method
 * looks the connection up afresh on each call and drops the event when there is none, so nothing
 * is queued or retried. Mouse and touch calls add one of the type bytes below, keyboard input goes
 * through unchanged, and byte arrays go out whole as packets.
 */
package com.draletro.player;

import com.draletro.adapter.contract.StreamConnection;
import com.draletro.adapter.contract.StreamViewFactory;

/**
 * The senders of the running session: keyboard and mouse input, touches and control packets,
 * each handed to the session's connection (and dropped while none is connected).
 */
public class PlayerManager {
    /**
     * Created when the class loads, so getInstance() needs no locking and returns this one object
     * on every call.
     */
    private static final PlayerManager INSTANCE = new PlayerManager();

    /**
     * Type bytes that the senders below pass on to the connection: relative moves use 6 and
     * absolute positions use 8.
     */
    static final byte MOUSE_RELATIVE = 6;
    static final byte MOUSE_ABSOLUTE = 8;
    static final byte MOUSE_PRESS = 7;
    static final byte MOUSE_RELEASE = 8;
    static final byte TOUCH_ABSOLUTE = 9;

    private final InputSender inputSender = new InputSender();
    private final TouchSender touchSender = new TouchSender();
    private final ControlChannel controlChannel = new ControlChannel();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public InputSender getInputSender() {
        return inputSender;
    }

    public TouchSender getTouchSender() {
        return touchSender;
    }

    public ControlChannel getControlChannel() {
        return controlChannel;
    }

    public static class InputSender {
        public void sendMouseMove(short dx, short dy) {
            // The connection is fetched on each call rather than cached, so a sender keeps working
            // across reconnects; with no connection the move is silently dropped.
            StreamConnection c = StreamViewFactory.getConnection();
            if (c != null) {
                c.sendMouseMove(dx, dy, MOUSE_RELATIVE);
            }
        }

        /** x and y in 0..65535 of the video. */
        public void sendMousePosition(short x, short y) {
            StreamConnection c = StreamViewFactory.getConnection();
            if (c != null) {
                // Uses the same sendMouseMove call as a relative move; only the type byte differs.
                c.sendMouseMove(x, y, MOUSE_ABSOLUTE);
            }
        }

        public void sendMouseScroll(byte amount) {
            StreamConnection c = StreamViewFactory.getConnection();
            if (c != null) {
                c.sendMouseScroll(amount);
            }
        }

        public void sendMouseButtonDown(byte button) {
            StreamConnection c = StreamViewFactory.getConnection();
            if (c != null) {
                // Press and release share sendMouseButton, and its first byte tells them apart.
                c.sendMouseButton(MOUSE_PRESS, button);
            }
        }

        public void sendMouseButtonUp(byte button) {
            StreamConnection c = StreamViewFactory.getConnection();
            if (c != null) {
                c.sendMouseButton(MOUSE_RELEASE, button);
            }
        }

        public void sendKeyboardInput(short keyCode, byte action, byte modifiers) {
            StreamConnection c = StreamViewFactory.getConnection();
            if (c != null) {
                c.sendKeyboardInput(keyCode, action, modifiers);
            }
        }

        public void sendControlData(byte[] data) {
            StreamConnection c = StreamViewFactory.getConnection();
            // A null array is skipped, just like a missing connection; otherwise the whole array
            // length is sent.
            if (c != null && data != null) {
                c.sendPacket(data, data.length);
            }
        }
    }

    public static class TouchSender {
        /** state 8 down, 9 up, 10 move; x and y in the video's pixels. */
        public void sendTouchEvent(byte pointerId, byte state, short x, short y) {
            StreamConnection c = StreamViewFactory.getConnection();
            if (c != null) {
                // The pointer's state comes from the caller, while the type byte is always
                // TOUCH_ABSOLUTE.
                c.sendTouchEvent(pointerId, state, TOUCH_ABSOLUTE, x, y);
            }
        }
    }

    public static class ControlChannel {
        public void send(byte[] data) {
            StreamConnection c = StreamViewFactory.getConnection();
            // Does the same as InputSender.sendControlData: the whole array goes out as one packet
            // and a null array is skipped.
            if (c != null && data != null) {
                c.sendPacket(data, data.length);
            }
        }
    }
}
