/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk.watermark;

public class NERtcCanvasWatermarkConfig {
    public Object[] textWatermarks, imageWatermarks;
}
