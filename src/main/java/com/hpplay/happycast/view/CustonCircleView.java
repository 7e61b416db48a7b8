/*
 * A plain View that draws a ring-progress graphic: a thin ring, an arc twice as thick running
 * clockwise from the top for progress/max, and an optional bitmap near the centre. State comes in
 * through the constructors, updateProgress and setStateScrImg, which only store values;
 * updateProgress and the resource-id setter also schedule a redraw. All geometry is worked out
 * from the current width on each draw.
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
import android.view.View;

import com.hpplay.happycast.R;

public class CustonCircleView extends View {
    Paint ringPaint, progressPaint;//圆环, 进度
    private float progress; // 画的进度
    private int ringColor; // 圆环的颜色
    private int progressColor; // 进度的颜色
    private int radius; // 半径
    private int strokeWidth; // 笔刷大小
    private float max; // 最大进度
    private Context context;
    private Bitmap stateBitmap = null;

    /**
     * The radius of 50 set here is replaced in onDraw; only strokeWidth and nMax carry through to
     * drawing.
     */
    public CustonCircleView(Context context, int strokeWidth, int nMax) {
        super(context);
        this.context = context;
        this.radius = 50;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        this.strokeWidth = strokeWidth;
        ringPaint = new Paint();
        progressPaint = new Paint();
        max = nMax;
    }

    public CustonCircleView(Context context, int nRadius, int strokeWidth, int nMax) {
        super(context);
        this.context = context;
        this.radius = nRadius;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        this.strokeWidth = strokeWidth;


        ringPaint = new Paint();
        progressPaint = new Paint();
        max = nMax;
    }


    /**
     * max stays 0 here and in the two-argument constructor until updateProgress supplies it.
     */
    public CustonCircleView(Context c, AttributeSet attr, int val) {

        super(c, attr, val);
        context = c;
        this.radius = 50;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        this.strokeWidth = 4;

        ringPaint = new Paint();
        progressPaint = new Paint();
    }

    public CustonCircleView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.radius = 30;
        ringColor = Color.parseColor("#F77863");
        progressColor = Color.parseColor("#F77863");
        this.strokeWidth = 4;

        // Only the XML two-argument constructor starts with a default image; the other
        // constructors leave stateBitmap null, and onDraw then skips the bitmap.
        stateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play);

        ringPaint = new Paint();
        progressPaint = new Paint();
    }

    /**
     * The values are stored in float fields, so the sweep in onDraw is a fractional division
     * rather than integer truncation; postInvalidate allows calls from any thread.
     */
    public void updateProgress(int nMax, int nProgress) {
        this.max = nMax;
        this.progress = nProgress;
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        // 画圆环
        ringPaint.setAntiAlias(true); // 消除锯齿
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆
        ringPaint.setStrokeWidth(strokeWidth); // 设置空心的外框的宽度
        float cx = getWidth() / 2; // 获取圆心的x坐标
        float cy = getHeight() / 2;// 获取圆心的y坐标
        // Replaces any constructor radius: a width of 60 with stroke 4 gives 26.
        radius = getWidth() / 2 - strokeWidth; // 圆环的半径

        canvas.drawCircle(cx, cy, radius, ringPaint); // 画出圆环

        // 画圆弧 ,画圆环的进度
        // 设置进度是实心还是空心
        progressPaint.setAntiAlias(true); // 消除锯齿
        progressPaint.setStyle(Paint.Style.STROKE); // 设置空心
        progressPaint.setStrokeWidth(strokeWidth * 2); // 设置圆弧的宽度
        progressPaint.setColor(progressColor); // 设置圆弧的颜色

        // For example, progress 45 of max 60 gives 0.75, which draws a 270-degree arc.
        float sweepAngle = progress / max;
        // Moves the arc's centre line inward by one stroke. Width 60 and stroke 4 give ring radius
        // 26 (stroke covering 24 to 28) and arc radius 22 (8-pixel stroke covering 18 to 26).
        final int for_oval = radius - strokeWidth;
        RectF rect = new RectF(cx - for_oval, cy - for_oval, for_oval + cx, for_oval + cy);

        canvas.drawArc(rect, -90, 360 * sweepAngle, false, progressPaint);

        RectF arcRect;
        // For a 60x60 view, for_oval/2 is 11 and the box is 23 to 41 across and 19 to 41 down. The
        // left edge is shifted right by strokeWidth.
        arcRect = new RectF(cx + strokeWidth - for_oval / 2, cy - for_oval / 2, for_oval / 2 + cx, for_oval / 2 + cy);

        if (stateBitmap != null)
            canvas.drawBitmap(stateBitmap, null, arcRect, null);
    }


    public void setStateScrImg(int resid) {
        this.stateBitmap = BitmapFactory.decodeResource(context.getResources(), resid);
        postInvalidate();
    }

    /**
     * No redraw is requested, so this bitmap shows only when something else invalidates the view.
     */
    public void setStateScrImg(Bitmap nb) {
        this.stateBitmap = nb;
    }

}
