/* Stand-in for the Tencent Monet video post-processing SDK (not the vendor's code): no processing modules are available here. */
package com.tencent.monet.api.outputstream;

import android.view.Surface;

public interface IMonetSurfaceOutputStream {
    void updateSurface(Surface surface);

    void setFrameRenderedListener(RenderFrameListener listener);
}
