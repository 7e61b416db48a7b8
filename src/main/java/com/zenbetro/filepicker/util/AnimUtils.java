/*
 * Static helpers for view animations. zoom and disZoom scale a view on both axes between 1.0 and
 * 1.12 over 450 ms, and rotateArrow spins an ImageView through half a turn.
 */
package com.zenbetro.filepicker.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 动画效果工具类
 */
public class AnimUtils {

    private static final int DURATION = 450;

    /**
     * 放大动画
     */
    public static void zoom(View view, boolean animate) {
        // When animate is false, nothing runs and the current scale stays. zoom leaves the view at
        // 1.12 until disZoom returns it to 1.0.
        if (animate) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.12f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.12f);
            set.playTogether(scaleX, scaleY);
            set.setDuration(DURATION);
            set.start();
        }
    }

    public static void disZoom(View view, boolean animate) {
        if (animate) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.12f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.12f, 1f);
            set.playTogether(scaleX, scaleY);
            set.setDuration(DURATION);
            set.start();
        }
    }

    /**
     * 旋转下拉三角
     */
    public static void rotateArrow(ImageView iv, boolean animate) {
        // The pivot is taken from the current size in pixels, since the four-argument
        // RotateAnimation uses absolute coordinates. Before layout the width and height are 0, so
        // the pivot falls on the top-left corner.
        float pivotX = iv.getWidth() / 2f;
        float pivotY = iv.getHeight() / 2f;
        float fromDegrees = 180f;
        float toDegrees = 360f;

        // The rotation runs from 180 to 360 degrees over 350 ms. The image starts upside down and
        // ends in its normal orientation.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(350);
        iv.startAnimation(animation);
    }
}
