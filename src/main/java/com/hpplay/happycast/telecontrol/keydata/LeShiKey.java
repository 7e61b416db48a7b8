package com.hpplay.happycast.telecontrol.keydata;

import android.view.KeyEvent;

/**
 * Key packets of the LeShi TV remote: each is sent as one UDP datagram to SERVER_PORT of the TV.
 * No packet layout is given anywhere, so each key packet holds the Android KeyEvent code of the
 * key it names, as a 4-byte big-endian int. The TV is searched by an mDNS query to the multicast
 * group on BROADCAST_PORT.
 */
public class LeShiKey {

    public static String mServerIp = null;
    /** mDNS port; TelecontrolLeShiRunnable searches when it is given this port and sends keys otherwise. */
    public static final int BROADCAST_PORT = 5353;
    /** No port is given anywhere; any port but BROADCAST_PORT keeps key sends apart from the search. */
    public static final int SERVER_PORT = 12306;

    /**
     * A DNS-SD service enumeration query (_services._dns-sd._udp.local, PTR), which every DNS-SD
     * responder answers; bytes 0 and 1 are its id, which the search changes for its second send.
     */
    public static final byte[] SEARCH_KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x09, '_', 's', 'e', 'r', 'v', 'i', 'c', 'e', 's', 0x07, '_', 'd', 'n', 's', '-', 's', 'd',
            0x04, '_', 'u', 'd', 'p', 0x05, 'l', 'o', 'c', 'a', 'l', 0x00, 0x00, 0x0c, 0x00, 0x01};

    public static final byte[] UP_KEY = keyPacket(KeyEvent.KEYCODE_DPAD_UP);
    public static final byte[] DOWN_KEY = keyPacket(KeyEvent.KEYCODE_DPAD_DOWN);
    public static final byte[] LIFT_KEY = keyPacket(KeyEvent.KEYCODE_DPAD_LEFT);
    public static final byte[] RIGHT_KEY = keyPacket(KeyEvent.KEYCODE_DPAD_RIGHT);
    public static final byte[] OK_KEY = keyPacket(KeyEvent.KEYCODE_DPAD_CENTER);
    public static final byte[] ESC_KEY = keyPacket(KeyEvent.KEYCODE_BACK);
    public static final byte[] HOME_KEY = keyPacket(KeyEvent.KEYCODE_HOME);
    public static final byte[] MENU_KEY = keyPacket(KeyEvent.KEYCODE_MENU);
    public static final byte[] VOLADD_KEY = keyPacket(KeyEvent.KEYCODE_VOLUME_UP);
    public static final byte[] VOLREDUCE_KEY = keyPacket(KeyEvent.KEYCODE_VOLUME_DOWN);

    private static byte[] keyPacket(int keyCode) {
        return new byte[]{(byte) (keyCode >> 24), (byte) (keyCode >> 16), (byte) (keyCode >> 8), (byte) keyCode};
    }
}
