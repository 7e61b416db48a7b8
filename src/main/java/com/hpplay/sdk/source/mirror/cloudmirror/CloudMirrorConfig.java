package com.hpplay.sdk.source.mirror.cloudmirror;

/**
 * Stream settings handed to the YIM source and sink clients.
 */
public class CloudMirrorConfig {
    public String userID;
    public String roomID;
    public int width;
    public int height;
    public int sampleRate;
}
