package com.zaltelio.proto;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container that a native ad's views are put in.
 */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
