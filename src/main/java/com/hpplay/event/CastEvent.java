/*
 * Event with castState and type; the one-argument constructor leaves type at 0, and ONLY_STOP is
 * the constant 2.
 */
package com.hpplay.event;

public class CastEvent {

    public int castState;

    public int type;

    public static final int ONLY_STOP = 2;

    public CastEvent(int castState) {
        this.castState = castState;
    }

    public CastEvent(int castState, int type) {
        this.castState = castState;
        this.type = type;
    }
}
