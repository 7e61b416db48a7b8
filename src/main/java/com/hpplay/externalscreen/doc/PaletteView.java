package com.hpplay.externalscreen.doc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing board laid over a cast document. A finger draws a stroke in the pen colour, or
 * erases what it crosses in ERASER mode. Pen style 2 (the pen) keeps its strokes; style 1 (the
 * laser pointer) lets each stroke fade away once the finger lifts. Strokes can be undone and
 * redone; a new stroke drops what could be redone.
 */
public class PaletteView extends View {

    public enum Mode {
        DRAW,
        ERASER
    }

    /** Pen style of the laser pointer: its strokes vanish after the finger lifts. */
    public static final int STYLE_LASER = 1;
    /** Pen style of the pen: its strokes stay until cleared or undone. */
    public static final int STYLE_PEN = 2;
    /** How long a laser stroke stays after the finger lifts, in milliseconds. */
    public static final long LASER_FADE_DELAY = 800;

    private static final float PEN_WIDTH_DP = 3f;
    private static final float ERASER_WIDTH_DP = 24f;

    private static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private Mode mode = Mode.DRAW;
    private int penColor = Color.RED;
    private int pintStyle = STYLE_PEN;
    private Stroke current;
    private float lastX, lastY;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Erasing clears pixels of this view's own layer, not of the document below it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPenColor(int color) {
        this.penColor = color;
    }

    public void setPintStyle(int pintStyle) {
        this.pintStyle = pintStyle;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /** Removes every stroke; what was removed cannot be redone. */
    public void clear() {
        strokes.clear();
        undone.clear();
        current = null;
        invalidate();
    }

    public void clearPalette() {
        clear();
    }

    /** Crosses out the board with a mark in the pen colour, as one stroke that undo removes. */
    public void markWrong() {
        float w = getWidth(), h = getHeight();
        float size = Math.min(w, h) / 4f;
        Path cross = new Path();
        cross.moveTo(w / 2 - size, h / 2 - size);
        cross.lineTo(w / 2 + size, h / 2 + size);
        cross.moveTo(w / 2 + size, h / 2 - size);
        cross.lineTo(w / 2 - size, h / 2 + size);
        addStroke(new Stroke(cross, newPaint(Mode.DRAW)));
        invalidate();
    }

    private Paint newPaint(Mode strokeMode) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float density = getResources().getDisplayMetrics().density;
        if (strokeMode == Mode.ERASER) {
            paint.setStrokeWidth(ERASER_WIDTH_DP * density);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(PEN_WIDTH_DP * density);
            paint.setColor(penColor);
        }
        return paint;
    }

    private void addStroke(Stroke stroke) {
        strokes.add(stroke);
        undone.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                current = new Stroke(path, newPaint(mode));
                addStroke(current);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    if (mode == Mode.DRAW && pintStyle == STYLE_LASER) {
                        final Stroke laser = current;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                undone.remove(laser);
                                if (strokes.remove(laser)) {
                                    invalidate();
                                }
                            }
                        }, LASER_FADE_DELAY);
                    }
                    current = null;
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
