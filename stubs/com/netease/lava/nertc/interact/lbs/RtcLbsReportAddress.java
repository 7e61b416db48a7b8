/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.interact.lbs;

/** What one try at a server gave: 0 for success, 1 for failure. */
public class RtcLbsReportAddress {
    public final String domain;
    public final int type;
    public final String ip;
    public final int result;

    public RtcLbsReportAddress(String domain, int type, String ip, int result) {
        this.domain = domain;
        this.type = type;
        this.ip = ip;
        this.result = result;
    }
}
