/*
 * An ImageView whose onDraw clips its content to a rounded rectangle covering the whole view,
 * rebuilt from the current size and radius on every draw.
 */
package com.torvalia.ptgapi.component.reward;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose picture is clipped to rounded corners (8 dp unless set).
 */
public class PtgRoundRectImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public PtgRoundRectImageView(Context context) {
        this(context, null);
    }

    public PtgRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtgRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default radius is 8 dp converted to pixels, e.g. 24 px at density 3; setRadius takes
        // pixels directly.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The saved count lets restoreToCount remove the clip afterwards, so it does not affect
        // drawing that follows; the background, drawn before onDraw, is not clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
