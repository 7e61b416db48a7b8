package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

/**
 * An SVGA animation loaded by {@link SvgaParser}.
 */
public class i extends VideoItem {
    public i(String name, byte[] data) {
        super(name, data);
    }
}
