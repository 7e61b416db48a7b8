/* Stand-in for the JD ad SDK (not the vendor's code): the view of a dynamically rendered ad, with its callback type. */
package com.jd.ad.sdk.bl.dynamicrender;

import android.content.Context;
import android.widget.FrameLayout;

public class DynamicRenderView extends FrameLayout {
    public DynamicRenderView(Context context) {
        super(context);
    }

    public interface IDynamicRenderCallback {
    }
}
