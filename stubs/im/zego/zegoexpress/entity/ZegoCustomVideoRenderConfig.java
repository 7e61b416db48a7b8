/* Stand-in for the ZEGO Express SDK (not the vendor's code): custom video render settings. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoBufferType;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormatSeries;

public class ZegoCustomVideoRenderConfig {
    public ZegoVideoBufferType bufferType = ZegoVideoBufferType.RAW_DATA;
    public ZegoVideoFrameFormatSeries frameFormatSeries = ZegoVideoFrameFormatSeries.RGB;
    public boolean enableEngineRender = true;
}
