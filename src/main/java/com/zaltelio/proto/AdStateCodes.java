/*
 * Integer ad lifecycle states spaced by ten, from idle at 0 to expired at 80; declaration order
 * differs from numeric order for error, complete and skipped.
 */
package com.zaltelio.proto;

public class AdStateCodes {

    public static final int STATE_IDLE = 0;

    public static final int STATE_LOADED = 10;

    public static final int STATE_SHOWING = 20;

    public static final int STATE_CLICKED = 30;

    public static final int STATE_CLOSED = 40;


    public static final int STATE_SKIPPED = 70;

    public static final int STATE_COMPLETE = 60;

    public static final int STATE_ERROR = 50;

    public static final int STATE_EXPIRED = 80;
}
