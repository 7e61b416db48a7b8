/*
 * Touch events change the attached view's scale and translation directly. The saved scale and
 * translation are the point that cancelZoom returns to; they are taken at attach and at each
 * applyZoom, and resetZoom sets them to scale 1 with no offset first. Until attach gives a view,
 * onTouch declines every event.
 */
package com.draletro.play.api;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zooms the stream view while the app's zoom mode is on: one finger moves it, two fingers pinch
 * it (1x to MAX_SCALE). Apply keeps the new view, cancel goes back to the view before this zoom,
 * reset goes back to the plain view.
 */
public class DragTouchListener implements View.OnTouchListener {
    static final float MAX_SCALE = 4f;

    private View view;
    private float savedScale = 1f;
    private float savedX;
    private float savedY;
    private float lastX;
    private float lastY;
    private double startDistance;
    private float startScale = 1f;

    public void attach(View view) {
        this.view = view;
        savedScale = view.getScaleX();
        savedX = view.getTranslationX();
        savedY = view.getTranslationY();
    }

    private static double distance(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a view the event is left to other handlers; with one, every event is consumed.
        if (view == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger does not restart it.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    // Example: a pinch started at scale 1.5 with the fingers 200 px apart gives
                    // 3.0 at 400 px, while 1000 px gives 7.5, which is held to 4.
                    float scale = (float) (startScale * distance(event) / startDistance);
                    scale = Math.max(1f, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    // After a finger lifts, lastX is NaN, so the first one-finger move only
                    // records the position instead of jumping by the distance to the remaining
                    // finger.
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zeroing the start distance stops scaling until a new second finger comes down.
                startDistance = 0;
                lastX = Float.NaN;
                break;
            default:
                break;
        }
        return true;
    }

    public void applyZoom() {
        if (view != null) {
            savedScale = view.getScaleX();
            savedX = view.getTranslationX();
            savedY = view.getTranslationY();
        }
    }

    public void cancelZoom() {
        if (view != null) {
            view.setScaleX(savedScale);
            view.setScaleY(savedScale);
            view.setTranslationX(savedX);
            view.setTranslationY(savedY);
        }
    }

    /**
     * Makes the plain view the new cancel point before applying it.
     */
    public void resetZoom() {
        savedScale = 1f;
        savedX = 0;
        savedY = 0;
        cancelZoom();
    }
}
