package com.draletro.lpestimate.player;

/**
 * What a decode test reports while it runs.
 */
public class ProgressInfo {
    public int fps;
    public int pixFmt;
    public int bitrate;
    public int width;
    public int height;
}
