/*
 * Event carrying a tab position and a value string that stays null with the one-argument
 * constructor.
 */
package com.hpplay.event;

/**
 * 切换tab 的event
 */
public class SwitchTabEvent {
    public int position;
    public String value;

    public SwitchTabEvent(int position) {
        this.position = position;
    }

    public SwitchTabEvent(int position, String value) {
        this.position = position;
        this.value = value;
    }
}
