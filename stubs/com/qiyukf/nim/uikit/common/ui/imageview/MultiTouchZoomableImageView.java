/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a preview image: taps and long presses go to its listener; taps outside the picture count as outside taps. No pinch zoom here. */
package com.qiyukf.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MultiTouchZoomableImageView extends ImageView {
    private Bitmap bitmap;
    private ViewPager viewPager;
    private TouchEventListener touchEventListener;
    private final GestureDetector detector;

    public MultiTouchZoomableImageView(Context context) {
        this(context, null);
    }

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchEventListener != null) {
                    if (insidePicture(e.getX(), e.getY())) {
                        touchEventListener.onSingleTap();
                    } else {
                        touchEventListener.onOutsideTap();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touchEventListener != null) {
                    touchEventListener.onLongPress();
                }
            }
        });
    }

    private boolean insidePicture(float x, float y) {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds.contains(x, y);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
