/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the network quality of one user. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcNetworkQualityInfo {
    public long userId;
    public int upStatus;
    public int downStatus;
}
