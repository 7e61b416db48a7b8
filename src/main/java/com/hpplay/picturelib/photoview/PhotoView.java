package com.hpplay.picturelib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The zoomable preview image (the served PhotoView) that can also be driven by another one: its
 * pinches and drags are reported to listeners, and startZoomImage/setDrag replay them here, so a
 * small control pager can steer the large one.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    private OnViewDragListener dragListener;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScaleChangeListener(final OnScaleChangedListener listener) {
        setOnScaleChangeListener(listener == null ? null : (PhotoViewAttacher.OnScaleChangeListener) listener::onScaleChange);
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a one-finger move is a drag; a pinch is reported through the scale listener.
        if (dragListener != null && event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                dragListener.onDrag(event.getX() - lastX, event.getY() - lastY);
            }
            lastX = event.getX();
            lastY = event.getY();
        } else if (dragListener != null && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Scales by the factor around the focus point, within the view's scale limits. */
    public void startZoomImage(float scaleFactor, float focusX, float focusY) {
        float scale = Math.max(getMinimumScale(), Math.min(getMaximumScale(), getScale() * scaleFactor));
        setScale(scale, focusX, focusY, false);
    }

    /** Moves the image by the distance, as a drag on this view would. */
    public void setDrag(float dx, float dy) {
        if (getIPhotoViewImplementation() instanceof PhotoViewAttacher) {
            ((PhotoViewAttacher) getIPhotoViewImplementation()).onDrag(dx, dy);
        }
    }

    /** Back to the unzoomed, centred image. */
    public void resetView() {
        setScale(getMinimumScale(), false);
    }
}
