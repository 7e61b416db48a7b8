/* Stand-in for the ZEGO Express SDK (not the vendor's code): describes a raw video frame the app hands to the engine. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;

public class ZegoVideoFrameParam {
    public ZegoVideoFrameFormat format = ZegoVideoFrameFormat.UNKNOWN;
    public int[] strides = new int[4];
    public int width;
    public int height;
    public int rotation;
}
