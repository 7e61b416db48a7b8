/*
 * A LinearLayout that swallows the touches reaching it, so they do not fall through to views
 * beneath it.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GuideView extends LinearLayout {
    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true for every action, ACTION_DOWN included, keeps the whole gesture here;
     * children that handle a touch still get it first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不让事件继续传递
        return true;
    }
}
