/*
 * Runs the press animation of the play/pause button through one shared instance that keeps at most
 * one animator. start cancels any earlier run, then scales the button 1 to 0.8 to 1 on both axes
 * over 600 ms. isRunning reports whether that run is still going.
 */
package com.jaltalor.platform.flavor.projection.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.ImageView;

/**
 * 播放/暂停按钮的切换动画：按钮缩小再弹回；动画进行时播放按钮图标暂不刷新
 */
public class PlayToggleAnimator {
    private static final PlayToggleAnimator INSTANCE = new PlayToggleAnimator();
    private ObjectAnimator animator;

    public static PlayToggleAnimator getInstance() {
        return INSTANCE;
    }

    public void start(ImageView button) {
        // Cancelling first stops two quick presses from stacking two animations on the button.
        cancel();
        animator = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f));
        animator.setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the field only if it still holds this animation, so an old animation's
                // end never wipes out a newer one.
                if (animator == animation) {
                    animator = null;
                }
            }
        });
        animator.start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void cancel() {
        if (animator != null) {
            // The field is cleared before cancel, because cancel fires onAnimationEnd at once; the
            // listener then finds a different value and leaves the field alone.
            ObjectAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }
}
