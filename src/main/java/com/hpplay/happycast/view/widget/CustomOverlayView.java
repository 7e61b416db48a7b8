/*
 * Draws a crop frame over whatever lies beneath. It darkens everything outside cropRect, outlines
 * the rect and adds thick L-shaped marks at its four corners. Nothing but the base view is drawn
 * until setCropRect supplies a non-null rect. The paints are built once in the constructor chain.
 * Each setter changes a paint or a size and calls invalidate, so the next onDraw picks up the
 * change.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomOverlayView extends View {
    private Paint borderPaint;   // 边框画笔
    private Paint dimmedPaint;   // 半透明区域画笔
    /**
     * Holds whatever rect was last passed in, in view coordinates; null hides the whole overlay.
     */
    private RectF cropRect;      // 裁剪区域
    private float cornerLength = 40f; // 角标长度
    private float cornerWidth = 8f;  // 角标宽度
    private Paint cornerPaint;   // 角标画笔

    public CustomOverlayView(Context context) {
        // Every constructor funnels into the three-argument one, so initPaints runs exactly once
        // per instance.
        this(context, null);

    }

    public CustomOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Each corner is two lines meeting at the rect's corner. One arm is extended by half the
     * stroke width past the corner so the thick butt-capped strokes form a square joint. With
     * left=100, top=50, cornerLength 40 and cornerWidth 8, the top-left corner gets a horizontal
     * line from x 96 to 140 at y 50 and a vertical line from y 46 to 90 at x 100.
     */
    private void drawCorners(Canvas canvas) {
        if (cropRect == null) return;

        // 左上角
        canvas.drawLine(cropRect.left - cornerWidth / 2, cropRect.top, cropRect.left + cornerLength, cropRect.top, cornerPaint);
        canvas.drawLine(cropRect.left, cropRect.top - cornerWidth / 2, cropRect.left, cropRect.top + cornerLength, cornerPaint);

        // 右上角
        canvas.drawLine(cropRect.right - cornerLength, cropRect.top, cropRect.right + cornerWidth / 2, cropRect.top, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.top - cornerWidth / 2, cropRect.right, cropRect.top + cornerLength, cornerPaint);

        // 左下角
        canvas.drawLine(cropRect.left - cornerWidth / 2, cropRect.bottom, cropRect.left + cornerLength, cropRect.bottom, cornerPaint);
        canvas.drawLine(cropRect.left, cropRect.bottom - cornerLength, cropRect.left, cropRect.bottom + cornerWidth / 2, cornerPaint);

        // 右下角
        canvas.drawLine(cropRect.right - cornerLength, cropRect.bottom, cropRect.right + cornerWidth / 2, cropRect.bottom, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.bottom - cornerLength, cropRect.right, cropRect.bottom + cornerWidth / 2, cornerPaint);
    }

    /**
     * Only called from onDraw after the null check. The top and bottom bands span the full width,
     * while the side bands cover only the crop's height, so no area is shaded twice and the alpha
     * does not double.
     */
    private void drawDimmedArea(Canvas canvas) {
        // 绘制四个半透明矩形区域
        // 上边区域
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimmedPaint);
        // 下边区域
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimmedPaint);
        // 左边区域
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimmedPaint);
        // 右边区域
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimmedPaint);
    }

    private void initPaints() {
        // 边框画笔
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);

        // 半透明区域画笔
        dimmedPaint = new Paint();
        dimmedPaint.setColor(Color.parseColor("#80000000"));
        dimmedPaint.setStyle(Paint.Style.FILL);

        // 角标画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        // The stroke width must equal cornerWidth for the half-width offsets in drawCorners to
        // line up, which is why setCornerWidth updates both.
        cornerPaint.setStrokeWidth(cornerWidth);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cropRect != null) {
            // 绘制四个半透明区域
            drawDimmedArea(canvas);

            // 绘制裁剪边框
            canvas.drawRect(cropRect, borderPaint);

            // 绘制四个角标
            drawCorners(canvas);
        }
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setCornerColor(int color) {
        cornerPaint.setColor(color);
        invalidate();
    }

    // 设置角标长度和宽度
    public void setCornerLength(float length) {
        // Only the arm length changes; stroke thickness is left to setCornerWidth.
        this.cornerLength = length;
        invalidate();
    }

    public void setCornerWidth(float width) {
        this.cornerWidth = width;
        cornerPaint.setStrokeWidth(width);
        invalidate();
    }

    // 更新裁剪区域
    public void setCropRect(RectF rect) {
        this.cropRect = rect;
        invalidate();
    }

    // 设置半透明区域颜色
    public void setDimmedColor(int color) {
        dimmedPaint.setColor(color);
        invalidate();
    }
}
