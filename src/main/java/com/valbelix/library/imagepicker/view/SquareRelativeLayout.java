/*
 * RelativeLayout that stays square: it measures with the width spec in both directions, so its
 * height and its children's room follow its width, whatever height the parent asks for.
 */
package com.valbelix.library.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; for example, an exact width spec of 300px gives a 300 by 300
        // layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
