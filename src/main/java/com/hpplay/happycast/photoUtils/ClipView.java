package com.hpplay.happycast.photoUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame of the avatar cutter: a dim layer over the picture with a clear circle in the middle (its
 * diameter a set share of the view's width), ringed in white. After each draw it tells the draw-complete
 * listener, so the picture can be fitted to the circle.
 */
public class ClipView extends View {

    public interface OnDrawListenerComplete {
        void onDrawComplete();
    }

    private static final float CIRCLE_WIDTH_RATIO = 0.8f;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();
    private OnDrawListenerComplete listener;
    private float radius;
    private float centerX;
    private float centerY;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        this.listener = listener;
    }

    public void removeOnDrawCompleteListener() {
        listener = null;
    }

    public float getRadius() {
        return radius;
    }

    public float getCircleCenterPX() {
        return centerX;
    }

    public float getCircleCenterPY() {
        return centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        radius = Math.min(getWidth(), getHeight()) * CIRCLE_WIDTH_RATIO / 2f;
        hole.reset();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        hole.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.drawPath(hole, dimPaint);
        canvas.drawCircle(centerX, centerY, radius, borderPaint);
        if (listener != null) {
            listener.onDrawComplete();
        }
    }

    /** Width of the square that bounds the clip circle. */
    public int getClipWidth() {
        return (int) (radius * 2);
    }

    /** Height of the square that bounds the clip circle. */
    public int getClipHeight() {
        return (int) (radius * 2);
    }
}
