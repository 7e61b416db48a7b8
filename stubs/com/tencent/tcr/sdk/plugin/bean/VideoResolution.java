/* Stand-in for a message type of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the video
 * size that a server session names. */
package com.tencent.tcr.sdk.plugin.bean;

public class VideoResolution {
    public int width;
    public int height;
}
