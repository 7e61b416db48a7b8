package com.hpplay.happycast.c;

/**
 * Receives a value that a background call to the receiver returned; type tells which call it
 * answers.
 */
public interface DataCallback {
    void onValueChanged(Object value, int type);
}
