/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a raw video frame the app hands to the engine. */
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoFrame {
    public Format format = Format.I420;
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    public int textureId;
    public long timeStamp;

    public enum Format {
        I420,
        NV21,
        TEXTURE_OES,
        TEXTURE_RGB,
        RGBA
    }
}
