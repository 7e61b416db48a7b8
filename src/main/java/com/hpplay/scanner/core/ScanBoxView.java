/*
 * Draws a dimmed frame around a square scan area and a wrapped tip line beneath it. getBoxRect
 * computes the square from the current view size and the top offset, and onDraw uses it to paint
 * four dark strips around the box, the box outline and the tip. Setting the offset or the tip
 * redraws the view.
 */
package com.hpplay.scanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan box over the camera preview: the square a code is held in, the dimmed area around it
 * and the tip below it.
 */
public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect boxRect = new Rect();
    /**
     * Any negative value, including this starting -1, means the box is centred vertically.
     */
    private int topOffset = -1;
    private String tipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        this(context, null);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3 * density);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(14 * density);
    }

    /**
     * Distance of the box from the top; below zero the box is centred.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        invalidate();
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        // A null tip becomes empty, so onDraw's isEmpty check never sees null and skips the text.
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    public Rect getBoxRect() {
        int width = getWidth();
        int height = getHeight();
        // The side is two thirds of the shorter edge; on a 1080x1920 view it is 720, giving left
        // 180 and, when centred, top (1920-720)/2 = 600.
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = topOffset >= 0 ? topOffset : (height - side) / 2;
        // The same Rect instance is returned and overwritten by each call, so callers must copy it
        // to keep a value.
        boxRect.set(left, top, left + side, top + side);
        return boxRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = getBoxRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four strips (above, left, right, below) cover everything except the box with translucent
        // black, leaving the box area undimmed.
        canvas.drawRect(0, 0, getWidth(), box.top, paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, paint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2F7BFF);
        canvas.drawRect(box, paint);
        // StaticLayout needs a positive width, so the tip is skipped while the view still has zero
        // size.
        if (!tipText.isEmpty() && box.width() > 0) {
            StaticLayout layout = new StaticLayout(tipText, tipPaint, box.width(),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            // The tip starts four stroke widths below the box; at density 2 the stroke is 6 px, so
            // the gap is 24 px.
            canvas.translate(box.left, box.bottom + paint.getStrokeWidth() * 4);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
