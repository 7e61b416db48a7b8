/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model.stats;

public class RTCEngineVideoRecvStats {
    private long userID;
    private int videoType;

    public long getUserID() { return userID; }
    public int getVideoType() { return videoType; }
    public void recycle() { }
}
