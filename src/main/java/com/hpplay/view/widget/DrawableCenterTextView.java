/*
 * Shifts a text view's drawing to the right so that its left drawable, the drawable padding and
 * the text, measured as one line, are centred as a group.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that centres its left drawable and its text together, instead of keeping the
 * drawable at the left edge.
 */
public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // The shift is half the free width. A 300 px inner width with 150 px of text, a 24 px
            // drawable and 6 px padding leaves 120 px, so everything moves 60 px.
            float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
            // When the group does not fit, the view draws unshifted.
            if (shift > 0) {
                canvas.save();
                canvas.translate(shift, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
