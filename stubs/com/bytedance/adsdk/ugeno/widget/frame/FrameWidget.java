/* Stand-in for the Pangle ad SDK's template (ugeno) engine (not the vendor's code): a frame widget. */
package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;

import com.bytedance.adsdk.ugeno.widget.group.ViewGroupWidget;

public class FrameWidget extends ViewGroupWidget {
    public FrameWidget(Context context) {
        super(context);
    }
}
