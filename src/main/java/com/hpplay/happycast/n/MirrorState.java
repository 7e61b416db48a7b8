package com.hpplay.happycast.n;

import com.hpplay.happycast.CastDevice;

/**
 * What the app knows of the current mirroring: the device mirrored to (and the last one), its name, the
 * mirroring type (-1 when none) and whether mirroring runs or the app plays locally only.
 */
public class MirrorState {
    public static volatile int mirrorType = -1;
    public static volatile CastDevice device;
    public static volatile CastDevice lastDevice;
    public static volatile String deviceName = "";
    public static volatile boolean isMirroring;
    public static volatile boolean isLocalMode;

    private MirrorState() {
    }
}
