/*
 * Byte-sized key codes and key press actions for remote-control key events.
 */
package com.hpplay.dongle.common.contants;

/**
 * Description: keycode
 */
public class KeyCode {
    //keycode
    public static final byte BACK = 0x04;
    public static final byte UP = 0x13;
    public static final byte DOWN = 0x14;
    public static final byte LEFT = 0x15;
    public static final byte RIGHT = 0x16;
    public static final byte OK = 0x17;
    public static final byte SUB = 0x19;
    public static final byte ADD = 0x18;
    /**
     * The action values form a separate set from the key codes above; they mark a press as 0x00
     * and a release as 0x01.
     */
    public static final byte ACTION_DOWN = 0x00;
    public static final byte ACTION_UP = 0x01;
    public static final byte MENU = 0x52;

}
