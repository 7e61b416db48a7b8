/*
 * Paints a blue bar from the left edge, its width proportional to a 0-100 progress value, beneath
 * a centred label on a light background; setProgress clamps the value and redraws.
 */
package com.evvolin.ssp.ad.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The download button of an ad: its label over a bar filled to the download's progress (0-100).
 */
public class ProgressButton extends TextView {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xff409eff);
        setGravity(Gravity.CENTER);
        setTextColor(0xff222222);
        setBackgroundColor(0xffdde9f7);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            // Drawn before super.onDraw so the label lands on top of the bar; at 40 on a 300 px
            // wide button, the bar ends at 120 px.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fill);
        }
        super.onDraw(canvas);
    }
}
