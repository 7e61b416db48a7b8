/*
 * Sizes a target view inside a FrameLayout container so that it keeps a video's aspect ratio under
 * one of five display modes. Every setter except setExtraState stores its value and calls
 * scheduleLayout, which drops any pending relayout and posts a new one for the next animation
 * frame, so several setter calls in a row lead to a single layout pass. applyLayout reads the
 * container's current size and uses either the explicit ratio or one derived from the video size
 * and pixel aspect ratio. It writes width, height, top-center gravity and a top margin into the
 * target's layout params, which it expects to be FrameLayout.LayoutParams.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.video3;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.commonsdk.biz.proguard.cast.DensityUtils;

public class AspectRatioController {
    public static final int MODE_NONE = 0;
    public static final int MODE_FIT_WIDTH = 1;
    public static final int MODE_FIT_HEIGHT = 2;
    public static final int MODE_FIT_INSIDE = 3;
    public static final int MODE_FIT_OUTSIDE = 4;
    private int displayMode = MODE_NONE;

    private FrameLayout container;
    private View targetView;
    private int extraState;

    private float aspectRatio;
    private int videoWidth, videoHeight;
    private float pixelAspectRatio;

    private final Runnable relayoutTask = new Runnable() {
        @Override
        public void run() {
            applyLayout();
        }
    };
    private boolean showTopMargin = true;

    private void applyLayout() {
        View videoLayout = container;
        if (videoLayout == null) {
            return;
        }

        int width = videoLayout.getWidth();
        int height = videoLayout.getHeight();

        View view = targetView;
        if (view == null) {
            return;
        }

        int mode = this.displayMode;
        float ratio = this.aspectRatio;
        // A ratio that is zero, negative or NaN falls back to the ratio from the video size. If
        // that also fails, computeAspectRatio returns -1 and the layout is skipped.
        if (!(ratio > 0.0f)) {
            ratio = computeAspectRatio();
        }

        if (ratio < 0) {
            return;
        }

        int viewWidth = width;
        int viewHeight = height;
        // view ratio
        float vr = width / (float) height;
        switch (mode) {
            case MODE_NONE:
                // do nothing
                break;
            case MODE_FIT_WIDTH:
                viewHeight = (int) (viewWidth / ratio);
                break;
            case MODE_FIT_HEIGHT:
                viewWidth = (int) (viewHeight * ratio);
                break;
            // Example: a 16:9 video (ratio 1.78) in a 1080x1920 container (vr 0.56) has ratio >=
            // vr, so the width stays 1080 and the height becomes 607, which fits inside the
            // container.
            case MODE_FIT_INSIDE:
                if (ratio >= vr) {
                    viewHeight = (int) (viewWidth / ratio);
                } else {
                    viewWidth = (int) (viewHeight * ratio);
                }
                break;
            // In the same case this mode keeps the height at 1920 and widens the view to 3413, so
            // the view overflows the container instead of leaving gaps.
            case MODE_FIT_OUTSIDE:
                if (ratio >= vr) {
                    viewWidth = (int) (viewHeight * ratio);
                } else {
                    viewHeight = (int) (viewWidth / ratio);
                }
                break;
            default:
                // setDisplayMode does not check its value, so an unknown mode is only reported
                // here, during the posted frame callback.
                throw new IllegalArgumentException("unknown displayMode = " + mode);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The 145dp top margin applies only when the result is wider than it is tall and
        // showTopMargin is set.
        int topMargin = viewWidth > viewHeight && showTopMargin ? DensityUtils.dpToPx(targetView.getContext(), 145.0f) : 0;
        // When the params already match, returning early avoids a needless requestLayout.
        if (layoutParams.height == viewHeight && layoutParams.width == viewWidth && layoutParams.gravity == (Gravity.TOP | Gravity.CENTER_HORIZONTAL) && layoutParams.topMargin == topMargin) {
            return;
        }

        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.setMargins(0, topMargin, 0, 0);
        view.requestLayout();
    }

    private float computeAspectRatio() {
        int width = videoWidth, height = videoHeight;
        // For example, a 1920x1080 video with pixel aspect ratio 1.0 yields 1.78. A pixel aspect
        // ratio of zero or less leaves the ratio unchanged.
        float ratio = width > 0 && height > 0 ? width / (float) height : -1;
        if (ratio > 0) {
            if (pixelAspectRatio > 0) {
                ratio *= pixelAspectRatio;
            }
        }
        return ratio;
    }

    public void scheduleLayout() {
        View view = targetView;
        if (view == null) {
            return;
        }
        view.removeCallbacks(relayoutTask);
        view.postOnAnimation(relayoutTask);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
        scheduleLayout();
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        scheduleLayout();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        scheduleLayout();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        scheduleLayout();
    }

    public void setExtraState(int extraState) {
        this.extraState = extraState;
    }

    public void setShowTopMargin(boolean showTopMargin) {
        this.showTopMargin = showTopMargin;
        scheduleLayout();
    }

    public void setPixelAspectRatio(float pixelAspectRatio) {
        this.pixelAspectRatio = pixelAspectRatio;
        scheduleLayout();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        scheduleLayout();
    }
}
