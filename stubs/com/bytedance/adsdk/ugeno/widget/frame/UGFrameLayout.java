/* Stand-in for the Pangle ad SDK's template (ugeno) engine (not the vendor's code): the frame layout a frame widget draws into. */
package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.widget.group.ViewGroupWidget;

public class UGFrameLayout extends FrameLayout {
    private ViewGroupWidget widget;

    public UGFrameLayout(Context context) {
        super(context);
    }

    public void bindWidget(ViewGroupWidget widget) {
        this.widget = widget;
    }
}
