/*
 * Event carrying one mirror state code; the constants give 1 start, 2 on-start, 3 on-stop and 4
 * restart.
 */
package com.hpplay.event;

public class MirrorEvent {

    public static final int MIRROR_STATE_START = 1;
    public static final int MIRROR_STATE_ON_START = 2;
    public static final int MIRROR_STATE_ON_STOP = 3;
    public static final int MIRROR_STATE_RE_START = 4;

    public int mirrorState;

    public MirrorEvent(int mirrorState) {
        this.mirrorState = mirrorState;
    }
}
