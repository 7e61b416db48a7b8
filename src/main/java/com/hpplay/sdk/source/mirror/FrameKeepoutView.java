/*
 * Keeps the device screen awake through a 5 by 5 pixel overlay window added with
 * FLAG_KEEP_SCREEN_ON. attachToWindow must run first, because updateFlags does nothing until
 * attachToWindow has created the layout parameters it edits; updateFlags then switches the keep-on
 * flag on or off. Every layout pass sets a white background and jumps alpha to 0, and
 * playScaleAnimation briefly pulses the view before it fades out again.
 */
package com.hpplay.sdk.source.mirror;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hpplay.sdk.source.util.Logger;

/** A tiny transparent overlay view that can keep the screen on.
 */
public class FrameKeepoutView extends View {
    private static final String TAG = "FrameKeepoutView";

    private WindowManager.LayoutParams layoutParams;

    public FrameKeepoutView(Context context) {
        super(context);
    }

    public FrameKeepoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameKeepoutView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each layout pass, including the first after attachToWindow, sets the view back to invisible.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 入场动画
        fadeOutBackground();
    }

    void fadeOutBackground() {
        setBackgroundColor(0xff_FF_FF_FF);
        // With zero duration the animator jumps straight to alpha 0, so the white background is
        // never seen.
        ObjectAnimator o = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        o.setDuration(0);
        o.start();
    }

    /**
     * TYPE_APPLICATION_OVERLAY is required from Android O on, and older versions use TYPE_PHONE;
     * either needs the draw-over-other-apps permission.
     */
    public void attachToWindow(WindowManager wm) {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so input goes to the windows beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.width = 5;
        layoutParams.height = 5;
        layoutParams.gravity = Gravity.CENTER;
        wm.addView(this, layoutParams);
    }

    /**
     * Returns at once before attachToWindow or with a null manager; errors from updateViewLayout,
     * such as the view no longer being attached, are logged.
     */
    public void updateFlags(WindowManager wm, boolean keepAwake) {
        try {
            if (layoutParams == null || wm == null) {
                return;
            }
            if (keepAwake) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            } else {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }
            wm.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    /**
     * Over 2000 ms the scale goes 0 to 3 to 0 and alpha 0 to 0.3 to 0, so the 5-pixel view grows
     * to at most 15 pixels and ends invisible.
     */
    public void playScaleAnimation(){
        Logger.e("FrameKeepoutView","updateViewPostion");
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(FrameKeepoutView.this, "scaleX", 0, 3.0F, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(FrameKeepoutView.this, "scaleY", 0, 3.0F, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(FrameKeepoutView.this, "alpha", 0, 0.3F, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

}
