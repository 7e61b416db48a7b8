/*
 * Wraps a full-size RTC video view and drives its scale and translation from touches. A
 * ScaleGestureDetector sees every event and sets the scale, while onTouchEvent pans with one
 * finger only while zoomed. Both paths end in clampTranslation, which bounds the move by the
 * current scale and view size. A lift at 1x is turned into a click.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * The remote screen of a screen share: an RTC video view that two fingers zoom (1x to 4x) and one finger moves
 * while zoomed. resetZoom() puts it back to 1x, centred (when the remote video changes size).
 */
public class ScalableVideoView extends FrameLayout {

    /**
     * Upper bound of the zoom; the lower bound is 1, so the video never shrinks below the view.
     */
    private static final float MAX_SCALE = 4f;

    private final NERtcVideoView videoView;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    /**
     * Last finger position, the origin of the next pan step.
     */
    private float lastX;
    private float lastY;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new NERtcVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: 2 × 1.5 = 3, and a further 1.5 would give 4.5, which is
                // clamped to 4.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                videoView.setScaleX(scale);
                videoView.setScaleY(scale);
                // Zooming out shrinks the allowed move, so an earlier pan is pulled back inside
                // the new bounds.
                clampTranslation();
                return true;
            }
        });
    }

    public NERtcVideoView getVideoView() {
        return videoView;
    }

    /** Resets the zoom and the move. */
    public void resetZoom() {
        scale = 1f;
        videoView.setScaleX(1f);
        videoView.setScaleY(1f);
        videoView.setTranslationX(0f);
        videoView.setTranslationY(0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event first, so a pinch is tracked whatever the switch below
        // does.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped during a pinch and at 1x; lastX/lastY are still updated below, so a pan
                // that starts later does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    videoView.setTranslationX(videoView.getTranslationX() + event.getX() - lastX);
                    videoView.setTranslationY(videoView.getTranslationY() + event.getY() - lastY);
                    clampTranslation();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, the other (index 0 or 1) becomes the origin, so panning
                // goes on without a jump.
                int keptIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keptIndex);
                lastY = event.getY(keptIndex);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clicks only at 1x; while zoomed it never clicks.
                if (scale == 1f) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Keeps the zoomed video covering the view: it moves at most by the part that sticks out. */
    private void clampTranslation() {
        // Scaling is about the centre, so each side sticks out by half the extra size: width 1000
        // at scale 2 lets the video move up to 500 either way.
        float maxX = getWidth() * (scale - 1f) / 2f;
        float maxY = getHeight() * (scale - 1f) / 2f;
        videoView.setTranslationX(Math.max(-maxX, Math.min(maxX, videoView.getTranslationX())));
        videoView.setTranslationY(Math.max(-maxY, Math.min(maxY, videoView.getTranslationY())));
    }
}
