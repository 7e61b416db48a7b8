/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.interact.lbs;

public class RtcLbsConfig {
    public static final int LBS_TYPE_HTTP = 0;
    public static final int LBS_TYPE_HTTPS = 1;
    public static final int LBS_TYPE_QUIC = 2;
}
