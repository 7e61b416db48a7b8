/* Stand-in for the uCrop library (not the vendor's code): the crop frame over the image, the largest rectangle of
 * the target aspect ratio that fits the view, with the outside dimmed and an optional 3x3 grid. */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class OverlayView extends View {
    private static final float MARGIN_DP = 16f;

    private final RectF cropViewRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private float targetAspectRatio;
    private boolean showCropGrid = true;

    /**
     * Only this code constructor exists here; uCrop's OverlayView also has the AttributeSet
     * constructors that XML layouts use.
     */
    public OverlayView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    /** Width / height of the frame; 0 or less uses the whole view. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        updateRect(getWidth(), getHeight());
        invalidate();
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRect(w, h);
    }

    /**
     * The frame is fixed in this stub, centred with a 16dp margin, whereas uCrop also lets the
     * user drag the frame in its freestyle crop mode.
     */
    private void updateRect(int w, int h) {
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        float availW = Math.max(0, w - 2 * margin);
        float availH = Math.max(0, h - 2 * margin);
        float rectW = availW;
        float rectH = availH;
        if (targetAspectRatio > 0 && availW > 0 && availH > 0) {
            if (availW / availH > targetAspectRatio) {
                rectW = availH * targetAspectRatio;
            } else {
                rectH = availW / targetAspectRatio;
            }
        }
        float left = (w - rectW) / 2f;
        float top = (h - rectH) / 2f;
        cropViewRect.set(left, top, left + rectW, top + rectH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        outside.reset();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropViewRect, Path.Direction.CW);
        Paint dim = new Paint();
        dim.setColor(0x8C000000);
        canvas.drawPath(outside, dim);
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / 3f;
                float y = cropViewRect.top + cropViewRect.height() * i / 3f;
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
        }
        canvas.drawRect(cropViewRect, framePaint);
    }
}
