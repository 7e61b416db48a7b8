/*
 * Draws a circular progress ring with an optional image near the centre on a CheckBox, in place of
 * the CheckBox's normal look. Callers pass values through updateProgress, which stores max and
 * progress and schedules a redraw. onDraw then paints a thin full ring, a thicker arc whose sweep
 * is progress divided by max, and the state bitmap. The radius is worked out again from the view
 * width on every draw. The image can be swapped by resource id or by bitmap.
 */
package com.hpplay.happycast.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.hpplay.happycast.R;

/**
 * 圆环进度按钮
 */
public class CustomPlayButtonView extends CheckBox {
    Paint ringPaint, progressPaint;//圆环, 进度
    private float progress; // 画的进度
    private int ringColor; // 圆环的颜色
    private int progressColor; // 进度的颜色
    /**
     * Whatever a constructor sets here is replaced in onDraw by width/2 minus strokeWidth, so
     * constructor values only last until the first draw.
     */
    private int radius; // 半径
    private int strokeWidth; // 笔刷大小
    /**
     * Stays 0 with the attribute-set constructors until updateProgress sets it; only the nMax
     * constructors give it a value up front.
     */
    private float max; // 最大进度
    private Context context;
    private Bitmap stateBitmap = null;


    public CustomPlayButtonView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        radius = 50;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        strokeWidth = 4;
        ringPaint = new Paint();
        progressPaint = new Paint();
    }

    public CustomPlayButtonView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        radius = 30;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        strokeWidth = 4;
        // Only this constructor loads a default image; with the others the centre stays empty
        // until setStateScrImg is called.
        stateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play);
        ringPaint = new Paint();
        progressPaint = new Paint();
    }

    public CustomPlayButtonView(Context context, int radius, int strokeWidth, int nMax) {
        super(context);
        this.context = context;
        this.radius = radius;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        this.strokeWidth = strokeWidth;
        ringPaint = new Paint();
        progressPaint = new Paint();
        max = nMax;
    }

    public CustomPlayButtonView(Context context, int strokeWidth, int nMax) {
        super(context);
        this.context = context;
        radius = 50;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        this.strokeWidth = strokeWidth;
        ringPaint = new Paint();
        progressPaint = new Paint();
        max = nMax;
    }

    /**
     * postInvalidate, rather than invalidate, lets this be called from a non-UI thread.
     */
    public void updateProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
        postInvalidate();
    }

    /**
     * super.onDraw is never called, so the CheckBox's own box and label are not painted.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        // 画圆环
        ringPaint.setAntiAlias(true); // 消除锯齿
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆
        ringPaint.setStrokeWidth(strokeWidth); // 设置空心的外框的宽度
        // The integer division happens before the float conversion: a width of 101 gives 50.0.
        float cx = getWidth() / 2; // 获取圆心的x坐标
        float cy = getHeight() / 2;// 获取圆心的y坐标
        radius = getWidth() / 2 - strokeWidth; // 圆环的半径

        canvas.drawCircle(cx, cy, radius, ringPaint); // 画出圆环

        // 画圆弧 ,画圆环的进度
        // 设置进度是实心还是空心
        progressPaint.setAntiAlias(true); // 消除锯齿
        progressPaint.setStyle(Paint.Style.STROKE); // 设置空心
        progressPaint.setStrokeWidth(strokeWidth * 2); // 设置圆弧的宽度
        progressPaint.setColor(progressColor); // 设置圆弧的颜色

        float sweepAngle = progress / max;
        // Example for a 100x100 view with strokeWidth 4: radius 46 and for_oval 42, so the arc
        // bounds run from 8 to 92. The arc's 8-pixel stroke covers radii 38 to 46, just inside the
        // ring's 44 to 48.
        final int for_oval = radius - strokeWidth;
        RectF rect = new RectF(cx - for_oval, cy - for_oval, for_oval + cx, for_oval + cy);

        // Starts at -90 degrees, the top, and sweeps clockwise; progress 30 of max 120 gives 0.25,
        // a 90-degree arc.
        canvas.drawArc(rect, -90, 360 * sweepAngle, false, progressPaint);

        RectF arcRect;
        // With the same numbers, integer halving gives 21, so the image box spans 33 to 71 across
        // and 29 to 71 down. Its left edge is pushed right by strokeWidth.
        arcRect = new RectF(cx + strokeWidth - for_oval / 2, cy - for_oval / 2, for_oval / 2 + cx, for_oval / 2 + cy);

        if (stateBitmap != null)
            canvas.drawBitmap(stateBitmap, null, arcRect, null);
    }


    public void setStateScrImg(int resid) {
        stateBitmap = BitmapFactory.decodeResource(context.getResources(), resid);
        postInvalidate();
    }

    /**
     * Unlike the resource-id overload, this requests no redraw, so the new bitmap appears at the
     * next redraw.
     */
    public void setStateScrImg(Bitmap bitmap) {
        stateBitmap = bitmap;
    }

}
