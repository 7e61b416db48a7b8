/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk;

public class LastmileProbeConfig {
    public boolean probeUplink = true, probeDownlink = true;
    public int expectedUplinkBitrate = 5000000, expectedDownlinkBitrate = 5000000;
}
