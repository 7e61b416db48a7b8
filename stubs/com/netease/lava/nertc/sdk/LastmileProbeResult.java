/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the outcome of a network probe. */
package com.netease.lava.nertc.sdk;

public class LastmileProbeResult {
    public static class LastmileProbeOneWayResult {
        public int packetLossRate, jitter, availableBandwidth;
    }

    public short state;
    public int rtt;
    public final LastmileProbeOneWayResult uplinkReport = new LastmileProbeOneWayResult();
    public final LastmileProbeOneWayResult downlinkReport = new LastmileProbeOneWayResult();
}
