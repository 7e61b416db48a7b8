/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.interact.lbs;

import java.util.List;

public class RtcLbsConfig {
    public static final int LBS_TYPE_HTTP = 0;
    public static final int LBS_TYPE_HTTPS = 1;
    public static final int LBS_TYPE_QUIC = 2;

    /** One server of the live-stream list: its domain, how it is reached, its addresses. */
    public static class RtcLbsAddress {
        public String domain;
        public int type;
        public List<String> ipv4List;
        public int ipIndex;
    }

    public List<RtcLbsAddress> lbsLiveStreamAddressList;
    public int lbsRacingLimit;
}
