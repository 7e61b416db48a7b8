/* Stand-in for the SVGAPlayer library's view (not the vendor's code): an ImageView that runs its animation as timed
 * loops (the vector renderer is not rebuilt) and tells its callback when it starts, repeats and finishes.
 * Obfuscated names the app calls: y() starts, E() stops, u() ends the run after the current loop.
 * The callback is the app's own listener type; it is called by method name: onStart(), onRepeat() and
 * onFinished(). */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.reflect.Method;

public class SVGAImageView extends ImageView {
    private Object callback;
    private ValueAnimator animator;
    private boolean finishAfterLoop;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void y() {
        startAnimation();
    }

    public void E() {
        stopAnimation();
    }

    public void u() {
        finishAfterLoop = true;
    }

    public void startAnimation() {
        stopAnimation();
        finishAfterLoop = false;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        ValueAnimator loop = ValueAnimator.ofFloat(0f, 1f);
        loop.setDuration(SVGAVideoEntity.LOOP_MS);
        loop.setRepeatCount(ValueAnimator.INFINITE);
        loop.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                notifyCallback("onStart");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                notifyCallback("onRepeat");
                if (finishAfterLoop) {
                    animation.end();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!canceled) {
                    notifyCallback("onFinished");
                }
            }
        });
        animator = loop;
        loop.start();
    }

    public void stopAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /** Calls the first public no-argument method of the callback found under one of the names. */
    private void notifyCallback(String... names) {
        Object target = callback;
        if (target == null) {
            return;
        }
        for (String name : names) {
            try {
                Method method = target.getClass().getMethod(name);
                method.setAccessible(true);
                method.invoke(target);
                return;
            } catch (NoSuchMethodException e) {
                // try the next name
            } catch (ReflectiveOperationException | RuntimeException e) {
                return;
            }
        }
    }
}
