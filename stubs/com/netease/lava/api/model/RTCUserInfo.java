/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

import java.util.ArrayList;
import java.util.List;

public class RTCUserInfo {
    private long userID;
    private String userName, customInfo;
    private final List<RTCPublishMediaInfo> publishMediaInfo = new ArrayList<>();

    public long getUserID() { return userID; }
    public String getUserName() { return userName; }
    public String getCustomInfo() { return customInfo; }
    public List<RTCPublishMediaInfo> getPublishMediaInfo() { return publishMediaInfo; }
}
