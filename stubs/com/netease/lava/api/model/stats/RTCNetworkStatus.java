/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model.stats;

public class RTCNetworkStatus {
    private long userId;
    private int upStatus, downStatus;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public int getUpStatus() { return upStatus; }
    public void setUpStatus(int upStatus) { this.upStatus = upStatus; }
    public int getDownStatus() { return downStatus; }
    public void setDownStatus(int downStatus) { this.downStatus = downStatus; }
}
