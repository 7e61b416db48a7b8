/*
 * Plain FrameLayout subclass that adds only the three standard View constructors, so it can be
 * built in code or inflated from XML; @Keep stops code shrinking from removing or renaming it.
 */
package com.lantedex.feed.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

@Keep
public class UMTFramLayout extends FrameLayout {
    public UMTFramLayout(Context context) {
        super(context);
    }

    public UMTFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UMTFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
