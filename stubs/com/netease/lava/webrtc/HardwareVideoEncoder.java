/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.webrtc;

public class HardwareVideoEncoder {
    private static volatile boolean screenCast;

    public static void setScreenCast(boolean isScreenCast) { screenCast = isScreenCast; }
}
