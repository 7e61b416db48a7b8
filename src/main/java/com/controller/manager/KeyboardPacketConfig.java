/*
 * Byte codes for keyboard packets: action values for key press and release, and modifier flags on
 * distinct bits that can be OR-ed together.
 */
package com.controller.manager;

/**
 * 键盘报文配置
 */
public class KeyboardPacketConfig {

    //**************************活动状态*****************************

    public static final byte KEY_DOWN = 0x03;
    public static final byte KEY_UP = 0x04;


    //**************************Modifier*****************************

    public static final byte MODIFIER_SHIFT = 0x01;
    public static final byte MODIFIER_CTRL = 0x02;
    public static final byte MODIFIER_ALT = 0x04;


}
