package com.bytedance.sdk.commonsdk.biz.proguard.media;

import android.widget.ImageView;

/**
 * Turns a drop-down arrow: up while its list is shown, down when it is closed.
 */
public class ArrowAnimator {

    public static void animateArrow(ImageView arrow, boolean expanded) {
        if (arrow == null) {
            return;
        }
        arrow.animate().rotation(expanded ? 180f : 0f).setDuration(250).start();
    }
}
