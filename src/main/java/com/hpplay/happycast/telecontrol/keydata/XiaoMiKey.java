package com.hpplay.happycast.telecontrol.keydata;

import android.view.KeyEvent;

/**
 * Key packets of the XiaoMi TV remote, written one after the other on a TCP connection to
 * SERVER_PORT of the TV: the packet before the key press and the one after it. No packet layout
 * is given anywhere, so the one before is a key-down and the one after a key-up, each the Android
 * KeyEvent action and then the KeyEvent code of the key it names, as 4-byte big-endian ints.
 */
public class XiaoMiKey {

    public static String mServerIp = null;
    /** No port is given anywhere; any port but 5353 (the search's) makes TelecontrolXiaoMiRunnable send a key. */
    public static final int SERVER_PORT = 12307;
    /** 1 while volume up is sent, -1 for volume down, 0 after release. */
    public static int mVolType = 0;

    public static final byte[] UP_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
    public static final byte[] UP_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
    public static final byte[] DOWN_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
    public static final byte[] DOWN_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
    public static final byte[] LIFT_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
    public static final byte[] LIFT_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
    public static final byte[] RIGHT_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
    public static final byte[] RIGHT_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
    public static final byte[] OK_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
    public static final byte[] OK_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
    public static final byte[] ESC_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    public static final byte[] ESC_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
    public static final byte[] HOME_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
    public static final byte[] HOME_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME);
    public static final byte[] MENU_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
    public static final byte[] MENU_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
    public static final byte[] VOLADD_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
    public static final byte[] VOLADD_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
    public static final byte[] VOLREDUCE_KEY_BEFOER = keyPacket(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
    public static final byte[] VOLREDUCE_KEY_AFTER = keyPacket(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);

    private static byte[] keyPacket(int action, int keyCode) {
        return new byte[]{(byte) (action >> 24), (byte) (action >> 16), (byte) (action >> 8), (byte) action,
                (byte) (keyCode >> 24), (byte) (keyCode >> 16), (byte) (keyCode >> 8), (byte) keyCode};
    }
}
