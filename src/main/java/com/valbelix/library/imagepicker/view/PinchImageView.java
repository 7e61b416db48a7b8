package com.valbelix.library.imagepicker.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed by pinching (up to {@link #MAX_SCALE} times),
 * moved while zoomed, and zoomed in or back out by a double tap. {@link #reset()} fits it again,
 * as the preview pager does when it reuses the view for another image.
 */
public class PinchImageView extends AppCompatImageView {
    public static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getCurrentScale() > 1f) {
                    zoom.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getCurrentScale() > 1f) {
                    reset();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** Fits the image to the view again, with no zoom or movement. */
    public void reset() {
        zoom.reset();
        applyMatrix();
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the image keeps the touch, so the pager does not turn the page.
        getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > 1f);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getCurrentScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /** The fitting matrix, then the zoom; the zoomed image is kept over the view's edges. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(image, view, Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        RectF shown = new RectF(image);
        matrix.mapRect(shown);
        float dx = 0, dy = 0;
        if (shown.width() <= view.width()) {
            dx = view.centerX() - shown.centerX();
        } else if (shown.left > 0) {
            dx = -shown.left;
        } else if (shown.right < view.right) {
            dx = view.right - shown.right;
        }
        if (shown.height() <= view.height()) {
            dy = view.centerY() - shown.centerY();
        } else if (shown.top > 0) {
            dy = -shown.top;
        } else if (shown.bottom < view.bottom) {
            dy = view.bottom - shown.bottom;
        }
        zoom.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
