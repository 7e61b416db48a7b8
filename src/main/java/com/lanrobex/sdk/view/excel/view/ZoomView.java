/*
 * Adds on-screen zoom controls to a scrolling view: subclasses supply zoomIn and zoomOut, and
 * getZoomControls builds the controls lazily. Each touch-down shows them and restarts a timer that
 * hides them after the platform zoom-controls timeout. The handler and the dismiss runnable are
 * shared state, and showOnScreenControls does nothing until getZoomControls has created the
 * controls and the runnable.
 */
package com.lanrobex.sdk.view.excel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ZoomControls;

public abstract class ZoomView extends ScrollView {

    /**
     * Used only to post and cancel the dismiss runnable; handleMessage ignores messages.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };
    ZoomControls zoomControls;
    Runnable dismissOnScreenControlsRunnable;
    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public abstract void zoomIn();
    public abstract void zoomOut();
    /**
     * Removing before posting keeps at most one pending hide, so the timeout restarts from the
     * latest call.
     */
    private void scheduleDismissOnScreenControls() {
        handler.removeCallbacks(dismissOnScreenControlsRunnable);
        handler.postDelayed(dismissOnScreenControlsRunnable, ViewConfiguration.getZoomControlsTimeout());
    }
    /**
     * The controls are created once and start hidden (GONE); this method does not add them to any
     * layout.
     */
    public View getZoomControls() {
        if (zoomControls == null) {
            zoomControls = new ZoomControls(getContext());
            zoomControls.setVisibility(View.GONE);
            zoomControls.setZoomSpeed(0L);

            dismissOnScreenControlsRunnable = new Runnable() {

                @Override
                public void run() {
                    zoomControls.hide();

                }
            };

            zoomControls.setOnZoomInClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Delay the scheduled hide()
                    handler.removeCallbacks(dismissOnScreenControlsRunnable);
                    zoomIn();
                    scheduleDismissOnScreenControls();
                }
            });
            zoomControls.setOnZoomOutClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Delay the scheduled hide()
                    handler.removeCallbacks(dismissOnScreenControlsRunnable);
                    zoomOut();
                    scheduleDismissOnScreenControls();
                }
            });
        }
        return zoomControls;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            showOnScreenControls();
        }
        // The event always reaches the superclass, so showing the controls never consumes the
        // touch.
        return super.onTouchEvent(ev);
    }
    protected void showOnScreenControls() {
        if (zoomControls != null) {
            if (zoomControls.getVisibility() == View.GONE) {
                zoomControls.show();
                zoomControls.requestFocus();
            }
            scheduleDismissOnScreenControls();
        }
    }
}
