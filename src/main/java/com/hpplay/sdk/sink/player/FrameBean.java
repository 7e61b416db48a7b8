/*
 * Mutable holder for one media frame's bytes and metadata, queued by DeskTopPlayer.
 */
package com.hpplay.sdk.sink.player;

public class FrameBean {
    public static final int MIMETYPE_VIDEO = 0x66;
    public static final int MIMETYPE_AUDIO = 0x65;

    public byte[] frame;

    public int width;
    public int height;

    public long pts;

    public int frameType;
}
