/* Stand-in for a part of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the texture view's
 * renderer over the WebRTC stand-in's renderer, which draws nothing. It keeps its surface texture and whether super resolution
 * (Monet) is on; no Monet processing is at hand, so either mode draws to the view's surface. */
package com.tencent.tcr.sdk.plugin.webrtc;

import android.graphics.SurfaceTexture;

import org.twebrtc.EglRenderer;

public class TextureEglRenderer extends EglRenderer {
    public SurfaceTexture surface;
    public boolean monetEnabled;

    public TextureEglRenderer(String name) {
        super(name);
    }

    public final void setMonetEnabled(boolean enable) {
        monetEnabled = enable;
        if (surface != null) {
            createEglSurface(surface);
        }
    }
}
