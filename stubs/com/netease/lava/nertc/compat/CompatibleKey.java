/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.compat;

public class CompatibleKey {
    public static final int KEY_1V1_MODEL_ENABLE = 0;
    public static final int KEY_NET_SERVER_TURN = 1;
    public static final int KEY_SWITCH_IP_ENABLE = 2;
    public static final int KEY_SWITCH_IP_JOIN_DELAY = 3;
    public static final int KEY_VIDEO_COLOR_FORMAT = 4;
}
