/*
 * Check box that forces its top compound drawable to a fixed size.
 */
package com.hpplay.externalscreen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class MyCheckbox extends AppCompatCheckBox {

    public MyCheckbox(Context context) {
        super(context);
    }

    public MyCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only the top drawable is resized, to 40 by 40 pixels, before the drawables are handed
        // on; left, right and bottom pass through unchanged.
        if (top != null) {
            top.setBounds(0, 0, 40, 40);
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
