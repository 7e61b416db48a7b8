/*
 * A full-screen guide overlay whose content depends on type: -1 draws nothing, 0 cuts a circular
 * window near the bottom centre, and 1 cuts a rounded rectangle in the upper right half. Each draw
 * builds screen-sized bitmaps and composites translucent black everywhere except the hole shape,
 * then draws a guide image in a second layer. hitTest and isInBottomArea check touch points
 * against the same coordinates as the holes, so the drawing numbers and the hit tests must change
 * together.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.caldavel.happlylink.utils.DisplayUtil;
import com.hpplay.happycast.R;

/**
 * Full-screen guide overlay that dims the screen except for a highlighted area.
 */
public class GuidOneView extends View {

    private Bitmap overlayBitmap, holeBitmap;
    /**
     * Screen size in pixels from the display metrics, set once in initView and not taken from the
     * view's measured size; nothing in this class updates it later.
     */
    private int width;
    private int height;
    /**
     * Written by setCircle; each type-0 draw overwrites them with its own fixed values.
     */
    private int circleX, circleY, circleRadius;
    /**
     * The default of -1 matches neither branch of onDraw, so the view stays blank until setType is
     * called.
     */
    private int type = -1;

    public GuidOneView(Context context) {
        super(context);
        initView(null, 0);
    }


    public GuidOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public GuidOneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }


    private Bitmap createCircleBitmap() {
        // A white circle on an otherwise transparent bitmap; only its alpha matters to the SRC_OUT
        // step in onDraw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(circleX, circleY, circleRadius, paint);
        return bitmap;
    }

    private void initView(AttributeSet attrs, int defStyle) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (width == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
    }

    private Bitmap createRoundRectBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Runs from half the screen width to 20dp short of the right edge, and from 94dp to 190dp
        // down; hitTest uses the same bounds.
        RectF rectF = new RectF((width >> 1), DisplayUtil.dip2px(getContext(), 94), width - DisplayUtil.dip2px(getContext(), 20), DisplayUtil.dip2px(getContext(), 190));
        canvas.drawRoundRect(rectF, 50, 50, paint);
        return bitmap;
    }

    private Bitmap createBlackBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawRect(new RectF(0, 0, width, height), paint);
        return bitmap;
    }

    private Bitmap loadMask2Bitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_mask2_image);
        // An identity-matrix copy at full size, unlike loadMaskBitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), new Matrix(), true);
    }

    private Bitmap loadMaskBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_mask_image);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float x = 0.55f;
        // Scales both axes to 55%: a 400x200 image becomes 220x110.
        matrix.postScale(x, x);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns 2 for the left part of the rounded-rectangle area, 3 for the right part, and -1
     * elsewhere. The split is at three quarters of the screen width, not at the rectangle's
     * middle: for width 1080 the area runs from 540 to 1080-20dp and splits at 810. Points exactly
     * on an edge count as outside.
     */
    public int hitTest(float x, float y) {
        if (x > (width >> 1) && x < width - DisplayUtil.dip2px(getContext(), 20) && y > DisplayUtil.dip2px(getContext(), 94) && y < DisplayUtil.dip2px(getContext(), 190)) {
            if (x < (width >> 1) + (width >> 1) / 2.0f) {
                return 2;
            } else {
                return 3;
            }
        }
        return -1;
    }

    public void setCircle(int x, int y, int radius) {
        circleX = x;
        circleY = y;
        circleRadius = radius;
    }

    /**
     * Tests the bounding box of the type-0 circle, so its corners count as hits. It spans 31.5dp
     * either side of the centre horizontally, and vertically from the circle's top (height - 56dp
     * - 31.5dp) down to the bottom of the screen.
     */
    public boolean isInBottomArea(float x, float y) {
       return  x > (width >> 1) - DisplayUtil.dip2px(getContext(), 31.5f) && x < (width >> 1) + DisplayUtil.dip2px(getContext(), 31.5f)
                && y > height - DisplayUtil.dip2px(getContext(), 28) * 2 - DisplayUtil.dip2px(getContext(), 31.5f) && y < height ;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (type == 1) {
            overlayBitmap = createBlackBitmap();
            holeBitmap = createRoundRectBitmap();
            Paint maskPaint = new Paint();
            // 过滤
            maskPaint.setFilterBitmap(false);
            // 画出需要被切出的区域
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            // The hole shape is drawn first so that it becomes the destination the black layer is
            // blended against.
            canvas.drawBitmap(holeBitmap, 0, 0, maskPaint);
            // 设置混合模式
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            // 画出准备被遮罩的图像
            maskPaint.setAlpha((int) (255 * 0.63f));
            // SRC_OUT keeps the black source only where the destination is transparent, so the
            // hole stays clear. The alpha is (int)(255*0.63) = 160.
            canvas.drawBitmap(overlayBitmap, 0, 0, maskPaint);
            // Clears the blend mode so the guide image draws normally.
            maskPaint.setXfermode(null);
            // 画出遮罩的图像
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            maskPaint.setAlpha(255);
            // Drawn at full alpha, 192dp down, just below the rectangle's 190dp bottom edge.
            canvas.drawBitmap(loadMask2Bitmap(), 0, DisplayUtil.dip2px(getContext(), 192), maskPaint);

        } else if (type == 0) {
            // Centre at half the width and 56dp above the bottom, radius 31.5dp, the same figures
            // isInBottomArea checks.
            setCircle(width >> 1, height - DisplayUtil.dip2px(getContext(), 28) * 2, DisplayUtil.dip2px(getContext(), 31.5f));
            overlayBitmap = createBlackBitmap();
            holeBitmap = createCircleBitmap();
            Paint maskPaint = new Paint();
            // 过滤
            maskPaint.setFilterBitmap(false);
            // 画出需要被切出的区域
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(holeBitmap, 0, 0, maskPaint);
            // 设置混合模式
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            // 画出准备被遮罩的图像
            maskPaint.setAlpha((int) (255 * 0.63f));
            canvas.drawBitmap(overlayBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);
            // 画出遮罩的图像
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            maskPaint.setAlpha(255);
            // Placed 45dp from the left and 204dp (6 × 34dp) above the bottom.
            canvas.drawBitmap(loadMaskBitmap(), DisplayUtil.dip2px(getContext(), 45), height - DisplayUtil.dip2px(getContext(), 34) * 6, maskPaint);
        }
    }

    /**
     * invalidate makes the overlay redraw with the new mode.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }
}
