/* Stand-in for the Tencent Monet video post-processing SDK (not the vendor's code): no processing modules are available here. */
package com.tencent.monet.api.inputstream;

import android.graphics.SurfaceTexture;

/** Input texture that keeps the frame size it is given. */
public class MonetSurfaceTexture extends SurfaceTexture {
    private int width;
    private int height;

    public MonetSurfaceTexture() {
        super(false);
    }

    public void width(int width) {
        this.width = width;
    }

    public void height(int height) {
        this.height = height;
    }
}
