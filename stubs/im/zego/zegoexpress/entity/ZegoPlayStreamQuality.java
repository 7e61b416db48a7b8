/* Stand-in for the ZEGO Express SDK (not the vendor's code): quality figures of a played stream. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

public class ZegoPlayStreamQuality {
    public double videoRecvFPS;
    public double videoKBPS;
    public double audioRecvFPS;
    public double audioKBPS;
    public int rtt;
    public double packetLostRate;
    public double mos = -1;
    public ZegoStreamQualityLevel level = ZegoStreamQualityLevel.UNKNOWN;
}
