package com.hpplay.sdk.source.bean;

/**
 * A local screen recording: the file it is written to.
 */
public class ScreenRecordBean {
    public String path;
    public int bitrate = 4 * 1024 * 1024;
    public int frameRate = 30;
    public boolean recordAudio = true;
}
