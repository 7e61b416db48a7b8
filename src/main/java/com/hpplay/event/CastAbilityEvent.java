/*
 * Event carrying one action code; the constants 1 to 5 name mirror, netdisk, file, album and web,
 * and the constructor accepts any int.
 */
package com.hpplay.event;

public class CastAbilityEvent {

    public static final int CAST_MIRROR = 1;
    public static final int CAST_NETDISK = 2;
    public static final int CAST_FILE = 3;
    public static final int CAST_ALBUM = 4;
    public static final int CAST_WEB = 5;
    public int action;

    public CastAbilityEvent(int action) {
        this.action = action;
    }
}
