/*
 * An ImageView subclass that adds no behavior of its own; each constructor passes its arguments
 * straight to the matching ImageView constructor.
 */
package com.zaltelio.proto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML uses this two-argument form.
     */
    public AdImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
