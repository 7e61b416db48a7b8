/*
 * Byte constants for key codes plus the down and up key action states.
 */
package com.hpplay.common.control.contants;

public class KeyCode {
    public static final byte BACK = (byte) 4;
    public static final byte UP = (byte) 19;
    public static final byte DOWN = (byte) 20;
    public static final byte LEFT = (byte) 21;
    public static final byte RIGHT = (byte) 22;
    public static final byte OK = (byte) 23;
    public static final byte ADD = (byte) 24;
    public static final byte SUB = (byte) 25;
    public static final byte MENU = (byte) 82;
    /**
     * Every value in this class lies between 0 and 82, so each byte cast keeps it unchanged and
     * non-negative.
     */
    public static final byte ACTION_DOWN = (byte) 0;
    public static final byte ACTION_UP = (byte) 1;
}
