package com.draletro.core.controlstreamer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Frames the control messages that go to the cloud desktop on the control channel: one type byte,
 * a little-endian 16-bit payload length, then the payload.
 * <ul>
 * <li>INSERT: text for the focused field of the remote input method (the bytes as given)</li>
 * <li>DISMISS / ENTER: hide the remote input method / press its action key (no payload)</li>
 * <li>ANDROID_KEY: an Android key code (32-bit)</li>
 * <li>KEYBOARD_HEIGHT: the height of the local on-screen keyboard in pixels (32-bit)</li>
 * <li>LOCK_STATE: bit 0 Caps Lock, bit 1 Num Lock</li>
 * </ul>
 */
public class ControlDataEncoder {
    public static final byte TYPE_INSERT = 0x01;
    public static final byte TYPE_DISMISS = 0x02;
    public static final byte TYPE_ENTER = 0x03;
    public static final byte TYPE_ANDROID_KEY = 0x04;
    public static final byte TYPE_KEYBOARD_HEIGHT = 0x05;
    public static final byte TYPE_LOCK_STATE = 0x06;

    /** last lock state sent, -1 before the first. */
    private static int sLastLockState = -1;

    static byte[] frame(byte type, byte[] payload) {
        int len = payload == null ? 0 : payload.length;
        ByteBuffer buf = ByteBuffer.allocate(3 + len).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(type).putShort((short) len);
        if (len > 0) {
            buf.put(payload);
        }
        return buf.array();
    }

    private static byte[] intPayload(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    public static byte[] buildInsertData(byte[] text) {
        return frame(TYPE_INSERT, text);
    }

    public static byte[] buildDismissData() {
        return frame(TYPE_DISMISS, null);
    }

    public static byte[] buildEnterData() {
        return frame(TYPE_ENTER, null);
    }

    public static byte[] buildAndroidEventCodeData(int keyCode) {
        return frame(TYPE_ANDROID_KEY, intPayload(keyCode));
    }

    public static byte[] buildKeyboardHeightData(int height) {
        return frame(TYPE_KEYBOARD_HEIGHT, intPayload(height));
    }

    /**
     * The lock state message, or null when the state is the one sent last (the desktop already has
     * it).
     */
    public static synchronized byte[] encodeLockState(boolean capsLock, boolean numLock) {
        int state = (capsLock ? 1 : 0) | (numLock ? 2 : 0);
        if (state == sLastLockState) {
            return null;
        }
        sLastLockState = state;
        return frame(TYPE_LOCK_STATE, new byte[]{(byte) state});
    }

    /** Forgets the state sent last, for a new connection. */
    public static synchronized void resetLockState() {
        sLastLockState = -1;
    }
}
