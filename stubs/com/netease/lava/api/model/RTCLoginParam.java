/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. The parameters a channel joins with. */
package com.netease.lava.api.model;

public class RTCLoginParam {
    private long roomID, userID, serverTimeOffset;
    private String roomName, userName, sessionId, customInfo, permissionKey, cryptoKey, deviceID;
    private int expectedUplinkBitratekbps, expectedDownlinkBitratekbps, userRole, mediaPriority, cryptoType, publishFallbackOption, subscribeFallbackOption;
    private boolean mainChannel, p2pMode, enable1V1Mode, enableNetworkProbe, enableProbeUplink, enableProbeDownlink, enableCrypto, forceJoin, preemptiveMode, aslStreamEnable;
    private long[] audioSubscribeOnlyBy;

    public long getRoomID() { return roomID; }
    public void setRoomID(long roomID) { this.roomID = roomID; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public long getUserID() { return userID; }
    public void setUserID(long userID) { this.userID = userID; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getUserRole() { return userRole; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getCustomInfo() { return customInfo; }
    public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
    public boolean isMainChannel() { return mainChannel; }
    public void setMainChannel(boolean mainChannel) { this.mainChannel = mainChannel; }
    public boolean isP2pMode() { return p2pMode; }
    public boolean isEnable1V1Mode() { return enable1V1Mode; }
    public boolean isEnableNetworkProbe() { return enableNetworkProbe; }
    public void setEnableNetworkProbe(boolean enable) { this.enableNetworkProbe = enable; }
    public void setPermissionKey(String permissionKey) { this.permissionKey = permissionKey; }
    public void setEnableCrypto(boolean enableCrypto) { this.enableCrypto = enableCrypto; }
    public void setCryptoType(int cryptoType) { this.cryptoType = cryptoType; }
    public void setCryptoKey(String cryptoKey) { this.cryptoKey = cryptoKey; }
    public void setForceJoin(boolean forceJoin) { this.forceJoin = forceJoin; }
    public void setMediaPriority(int mediaPriority) { this.mediaPriority = mediaPriority; }
    public void setPreemptiveMode(boolean preemptiveMode) { this.preemptiveMode = preemptiveMode; }
    public void setPublishFallbackOption(int option) { this.publishFallbackOption = option; }
    public void setSubscribeFallbackOption(int option) { this.subscribeFallbackOption = option; }
    public void setServerTimeOffset(long offset) { this.serverTimeOffset = offset; }
    public void setAslStreamEnable(boolean enable) { this.aslStreamEnable = enable; }
    public void setAudioSubscribeOnlyBy(long[] uids) { this.audioSubscribeOnlyBy = uids; }
    public void setEnable1V1Mode(boolean enable) { this.enable1V1Mode = enable; }
    public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
    public void setEnableProbeUplink(boolean enable) { this.enableProbeUplink = enable; }
    public void setEnableProbeDownlink(boolean enable) { this.enableProbeDownlink = enable; }
    public void setExpectedUplinkBitratekbps(int kbps) { this.expectedUplinkBitratekbps = kbps; }
    public void setExpectedDownlinkBitratekbps(int kbps) { this.expectedDownlinkBitratekbps = kbps; }
}
