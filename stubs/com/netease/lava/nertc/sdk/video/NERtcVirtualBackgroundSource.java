/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk.video;

public class NERtcVirtualBackgroundSource {
    public int backgroundSourceType, color, blur_degree;
    public String source;
}
