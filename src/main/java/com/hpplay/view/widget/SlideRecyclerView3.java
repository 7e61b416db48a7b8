package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slide-to-reveal-menu list of SlideRecyclerView, under the name the later layouts use.
 */
public class SlideRecyclerView3 extends SlideRecyclerView {
    public SlideRecyclerView3(Context context) {
        super(context);
    }

    public SlideRecyclerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRecyclerView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
