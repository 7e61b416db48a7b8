/*
 * ImageView that stays square: it measures with the width spec in both directions, so its height
 * follows its width, whatever height the layout asks for.
 */
package com.valbelix.library.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; for example, an exact width spec of 200px measures the view
        // as 200 by 200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
