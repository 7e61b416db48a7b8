package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with only its two top corners rounded, for the picture on top of a card.
 */
public class RoundedTopImageView extends RoundImageView {
    public RoundedTopImageView(Context context) {
        super(context);
    }

    public RoundedTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean[] roundedCorners() {
        return new boolean[]{true, true, false, false};
    }
}
