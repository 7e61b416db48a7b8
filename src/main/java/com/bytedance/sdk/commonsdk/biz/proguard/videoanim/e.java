package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

import com.opensource.svgaplayer.SVGADrawable;

/**
 * The drawable that plays an SVGA animation loaded by {@link g} in an SVGAImageView.
 */
public class e extends SVGADrawable {
    public e(i videoItem) {
        super(videoItem);
    }
}
