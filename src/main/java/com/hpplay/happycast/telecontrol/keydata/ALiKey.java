package com.hpplay.happycast.telecontrol.keydata;

import android.view.KeyEvent;

/**
 * Frames of the ALi TV remote, written on one TCP connection to port 3988 of the TV (KeyALiUtil).
 * Each frame is a 20-byte header and a text body. The header holds the body's size (bytes 0..3)
 * and reserve (4..7), big-endian, and at 16..19 the checksum (size + reserve) ^ the session id,
 * which KeyALiUtil writes once the TV has answered the greeting COM_UP_KEY. In a key body the key
 * is byte 25 and the press flag ('1' down, '0' up) the last byte but one, as KeyALiUtil writes
 * them; no other layout is given anywhere, so the key byte of the frames whose key no sender sets
 * (home, menu, OK, back) is the Android KeyEvent code of the key it names.
 */
public class ALiKey {

    public static String mServerIp = null;
    public static int mHelloId = 0;
    public static int mHeaderSize = 13;
    public static int mHeaderReserve = 0;
    public static int mHeaderCheckSum = 0;
    public static byte[] mCheckSumArry = new byte[4];

    /** The greeting; the TV answers with its session id as "sid":<n>}. */
    public static final byte[] COM_UP_KEY = frame("{\"hello\":1}");
    /** Up, down, left and right: KeyALiUtil sets the key at 25 on each send. */
    public static final byte[] COM_DOWN_KEY = frame("{\"k\":0,\"d\":0}");
    /** Volume up and down: KeyALiUtil sets the key at 25 on each send. */
    public static final byte[] VOLUME_KEY = frame("{\"k\":0,\"d\":0}");
    public static final byte[] HOME_KEY = frame("{\"k\":" + (char) KeyEvent.KEYCODE_HOME + ",\"d\":0}");
    public static final byte[] MENU_KEY = frame("{\"k\":" + (char) KeyEvent.KEYCODE_MENU + ",\"d\":0}");
    public static final byte[] OK_KEY = frame("{\"k\":" + (char) KeyEvent.KEYCODE_DPAD_CENTER + ", d:0}");
    public static final byte[] ESC_KEY = frame("{\"k\":" + (char) KeyEvent.KEYCODE_BACK + ",d:0}");

    private static byte[] frame(String body) {
        byte[] frame = new byte[20 + body.length()];
        int size = body.length();
        frame[0] = (byte) (size >> 24);
        frame[1] = (byte) (size >> 16);
        frame[2] = (byte) (size >> 8);
        frame[3] = (byte) size;
        for (int i = 0; i < size; i++) {
            frame[20 + i] = (byte) body.charAt(i);
        }
        return frame;
    }
}
