/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCPublishMediaInfo {
    private int mediaType, videoProfile;
    private String sourceId;
    private boolean muted, aslEnabled;

    public int getMediaType() { return mediaType; }
    public String getSourceId() { return sourceId; }
    public int getVideoProfile() { return videoProfile; }
    public boolean isMuted() { return muted; }
    public boolean isAslEnabled() { return aslEnabled; }
}
