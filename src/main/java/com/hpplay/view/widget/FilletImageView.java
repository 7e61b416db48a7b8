package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with all four corners rounded, as RoundImageView.
 */
public class FilletImageView extends RoundImageView {
    public FilletImageView(Context context) {
        super(context);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
