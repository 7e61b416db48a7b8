package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose screen switches it on once what it waits for is there (a phone number, a code),
 * and off again while it is not: off it is dimmed and takes no clicks.
 */
public class ObserverButton extends AppCompatButton {
    private static final float DISABLED_ALPHA = 0.4f;

    public ObserverButton(Context context) {
        super(context);
    }

    public ObserverButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initBtn(boolean enable) {
        setEnabled(enable);
        setClickable(enable);
        setAlpha(enable ? 1f : DISABLED_ALPHA);
    }
}
