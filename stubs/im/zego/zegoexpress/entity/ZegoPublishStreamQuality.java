/* Stand-in for the ZEGO Express SDK (not the vendor's code): quality figures of a published stream. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

public class ZegoPublishStreamQuality {
    public double videoSendFPS;
    public double videoKBPS;
    public double audioSendFPS;
    public double audioKBPS;
    public double audioSendBytes;
    public double videoSendBytes;
    public int rtt;
    public double packetLostRate;
    public ZegoStreamQualityLevel level = ZegoStreamQualityLevel.UNKNOWN;
}
