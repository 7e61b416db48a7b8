/*
 * TextView with a fixed debug look. Both constructors end in applyStyle, which sets a translucent
 * black background (alpha 0x3f of 0xff), light grey text and a 10dip text size.
 */
package com.tencent.tcr.sdk.plugin.debug;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class StyledTextView extends TextView {
    public StyledTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it.
     */
    public final void applyStyle() {
        setBackgroundColor(Color.parseColor("#3f000000"));
        setTextColor(Color.parseColor("#f1f1f1"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    }

    public StyledTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }
}
