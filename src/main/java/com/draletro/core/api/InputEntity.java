package com.draletro.core.api;

/**
 * An input device of the session (a pad the desktop sees): its pad slot, device id and name.
 */
public class InputEntity {
    public int padId;
    public int deviceId;
    public String name;
    /** 1 game pad, 2 keyboard, 3 mouse. */
    public int type;

    @Override
    public String toString() {
        return "InputEntity{padId=" + padId + ", deviceId=" + deviceId + ", name='" + name + "', type=" + type + '}';
    }
}
