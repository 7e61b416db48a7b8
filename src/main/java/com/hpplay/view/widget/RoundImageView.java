package com.hpplay.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to a rounded rectangle of the given corner radius (in
 * pixels); the corners in {@link #roundedCorners()} are rounded, all four by default.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Top left, top right, bottom right and bottom left: whether each corner is rounded.
     */
    protected boolean[] roundedCorners() {
        return new boolean[]{true, true, true, true};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean[] corners = roundedCorners();
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i] ? radius : 0;
            radii[2 * i + 1] = corners[i] ? radius : 0;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
