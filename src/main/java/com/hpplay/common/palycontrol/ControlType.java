/*
 * Two contiguous blocks of byte message codes, 0x01–0x29 and 0x40–0x56, with 0x2a–0x3f unassigned,
 * so comparing a code against 0x40 tells which block it belongs to.
 */
package com.hpplay.common.palycontrol;

/**
 * Holds only static constants and is never instantiated by the code here.
 */
public class ControlType {
    /*receive msg type*/
    public static final byte te_receive_notify_dongle_start = 0x1;//notice start a play
    public static final byte te_receive_notify_dongle_stop = 0x02;//notice stop a play
    public static final byte te_receive_set_url = 0x03;
    public static final byte te_receive_start = 0x04;
    public static final byte te_receive_pause = 0x05;
    public static final byte te_receive_resume = 0x06;
    public static final byte te_receive_stop = 0x07;
    public static final byte te_receive_set_speeder = 0x08;
    public static final byte te_receive_set_slower = 0x09;
    public static final byte te_receive_set_drag= 0x0a;
    public static final byte te_receive_set_mode = 0x0b;
    public static final byte te_receive_get_mode = 0x0c;
    public static final byte te_receive_set_volume = 0x0d;
    public static final byte te_receive_get_volume = 0x0e;
    public static final byte te_receive_set_mute = 0x0f;
    public static final byte te_receive_get_mute = 0x10;
    public static final byte te_receive_get_film_name = 0x11;
    public static final byte te_receive_set_play_rate = 0x12;
    public static final byte te_receive_get_play_rate = 0x13;
    public static final byte te_receive_get_play_mode = 0x14;
    /**
     * Set and get codes for one setting sit on adjacent values, usually set before get (mode
     * 0x0b/0x0c, volume 0x0d/0x0e, mute 0x0f/0x10, play rate 0x12/0x13), but mirror mode is
     * reversed with get at 0x15 and set at 0x16.
     */
    public static final byte te_receive_get_mirror_mode = 0x15;
    public static final byte te_receive_set_mirror_mode = 0x16;
    public static final byte te_receive_get_drag_state = 0x17;
    public static final byte te_receive_get_progress = 0x18;
    public static final byte te_receive_get_play_state = 0x19;
    public static final byte te_receive_get_screen = 0x1a;
    public static final byte te_receive_set_name = 0x1b;
    public static final byte te_receive_get_name = 0x1c;
    public static final byte te_receive_set_resolution = 0x1d;
    public static final byte te_receive_get_resolution = 0x1e;
    public static final byte te_receive_set_trim = 0x1f;
    public static final byte te_receive_get_trim = 0x20;
    public static final byte te_receive_get_info = 0x21;
    public static final byte te_receive_get_ver = 0x22;
    public static final byte te_receive_update = 0x23;
    public static final byte te_receive_reboot = 0x24;
    public static final byte te_receive_restore = 0x25;
    public static final byte te_receive_set_wifi = 0x26;
    public static final byte te_receive_get_wifi = 0x27;
    /**
     * Language setting and getting use different naming from the other pairs but still occupy
     * adjacent codes 0x28/0x29, the last of the receive block.
     */
    public static final byte te_receive_language_setting = 0x28;
    public static final byte te_receive_language_getting = 0x29;

    /*send msg type*/
    public static final byte te_send_state_start = 0x40;//notice start a play
    public static final byte te_send_state_pause = 0x41;
    public static final byte te_send_state_resume = 0x42;
    public static final byte te_send_state_stop = 0x43;//notice stop a play
    public static final byte te_send_state_mode = 0x44;
    public static final byte te_send_state_volume = 0x45;
    public static final byte te_send_state_mute = 0x46;
    public static final byte te_send_info_film_name = 0x47;
    public static final byte te_send_info_play_rate = 0x48;
    public static final byte te_send_info_play_mode = 0x49;
    public static final byte te_send_info_mirror_mode = 0x4a;
    public static final byte te_send_state_drag = 0x4b;
    public static final byte te_send_state_progress = 0x4c;
    public static final byte te_send_state_play_state = 0x4d;
    public static final byte te_send_info_screen = 0x4e;
    public static final byte te_send_info_name = 0x4f;
    public static final byte te_send_info_resolution = 0x50;
    public static final byte te_send_info_trim = 0x51;
    public static final byte te_send_info_info = 0x52;
    public static final byte te_send_info_ver = 0x53;
    public static final byte te_send_info_update_pro = 0x54;
    public static final byte te_send_info_wifi = 0x55;
    /**
     * Last send code, 0x56 (86); the send block holds 23 codes with no gaps.
     */
    public static final byte te_send_getting_language = 0x56;

}
