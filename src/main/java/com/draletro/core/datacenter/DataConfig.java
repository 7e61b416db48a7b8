package com.draletro.core.datacenter;

import android.content.Context;

/**
 * Play-wide settings that the player API sets and the input and permission code reads.
 */
public class DataConfig {
    public Context context;
    /** true while every input command is blocked (disableAllInputCmd). */
    public boolean inputDisabled;
    /** true when keyboard keys go through the new key map. */
    public boolean newKeyMap;
    /** true when the mouse moves relatively (captured pointer). */
    public boolean relativeMouse;
    /** logs every touch sent to the stream. */
    public boolean showTouchLog;
    /** 1 = plain keyboard, 2 = keys are matched against the game's key shortcuts first. */
    private int keyboardMode = 1;
    private boolean active;

    public int getKeyboardMode() {
        return keyboardMode;
    }

    public void setKeyboardMode(int keyboardMode) {
        this.keyboardMode = keyboardMode;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
