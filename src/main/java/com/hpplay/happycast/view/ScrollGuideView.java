/*
 * Watches touches on a bound scroll view and, once that view cannot scroll further down, treats
 * upward finger travel as a pull. startY records where the pull began; each move lifts the guide
 * image by half the pull and raises the text alpha from 0.5 towards 1. On release or cancel show()
 * resets everything, and the jump listener runs only if the pull reached JUMP_DISTANCE_DP in
 * pixels.
 */
package com.hpplay.happycast.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The guide at the bottom of the home page: once its scroll view is at the bottom, pulling further up shows the
 * guide image and text more and more; letting go after a pull of at least JUMP_DISTANCE_DP calls the jump
 * listener (which opens the next page).
 */
public class ScrollGuideView extends FrameLayout {

    static final int JUMP_DISTANCE_DP = 80;

    private ImageView guideImage;
    private TextView guideText;
    private Function0<Unit> jumpListener;
    /**
     * Raw Y where the pull began; -1 means no pull is under way.
     */
    private float startY = -1;

    public ScrollGuideView(Context context) {
        super(context);
    }

    public ScrollGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(ImageView guideImageView, TextView guideTextView, CustomNestedScrollView scrollView) {
        guideImage = guideImageView;
        guideText = guideTextView;
        show();
        // Replaces any touch listener on the scroll view; onScrollTouch returns false, so the
        // scroll view still handles every event itself.
        scrollView.setOnTouchListener((v, event) -> onScrollTouch(v, event));
    }

    public void setOnJumpListener(Function0<Unit> listener) {
        jumpListener = listener;
    }

    /** Puts the guide back in its first state: visible, with no pull shown. */
    public void show() {
        startY = -1;
        setVisibility(VISIBLE);
        if (guideImage != null) {
            guideImage.setAlpha(1f);
            guideImage.setTranslationY(0);
        }
        if (guideText != null) {
            guideText.setAlpha(1f);
        }
    }

    private boolean onScrollTouch(View scrollView, MotionEvent event) {
        boolean atBottom = !scrollView.canScrollVertically(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Leaving the bottom drops the pull, so the next pull starts from the next touch
                // at the bottom.
                if (!atBottom) {
                    startY = -1;
                    break;
                }
                if (startY < 0) {
                    startY = event.getRawY();
                }
                // A finger below the start counts as 0, never negative.
                float pulled = Math.max(0, startY - event.getRawY());
                // At density 2 the jump distance is 160 px; a pull of 80 px gives progress 0.5,
                // text alpha 0.75 and the image 40 px higher.
                float progress = Math.min(1f, pulled / jumpDistance());
                if (guideImage != null) {
                    guideImage.setTranslationY(-pulled / 2);
                }
                if (guideText != null) {
                    guideText.setAlpha(0.5f + progress / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Decided before show() clears startY; the finger must still be at the bottom and
                // have pulled at least the jump distance.
                boolean jump = atBottom && startY >= 0 && startY - event.getRawY() >= jumpDistance();
                show();
                if (jump && jumpListener != null) {
                    jumpListener.invoke();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                show();
                break;
            default:
                break;
        }
        return false;
    }

    private float jumpDistance() {
        return JUMP_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }
}
