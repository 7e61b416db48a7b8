/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCMediaRelayParam {
    private long roomID, userID;
    private String roomName, token;

    public void setRoomID(long roomID) { this.roomID = roomID; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public void setToken(String token) { this.token = token; }
    public void setUserID(long userID) { this.userID = userID; }
}
