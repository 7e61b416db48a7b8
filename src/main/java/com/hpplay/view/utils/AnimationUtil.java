/*
 * Static factories for view animations. The four TranslateAnimation methods slide a view by its
 * own height into or out of place over 300 ms. The two AnimationSet methods shift it vertically by
 * an absolute pixel amount over 150 ms and keep it there. The Animator-based methods start their
 * animation before returning: scaleAnimation and alphaAnimation loop until the caller ends or
 * cancels them, and zoomAnimation chains three scale stages through end listeners.
 */
package com.hpplay.view.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private static final String TAG = "AnimationUtil";

    /**
     * 底部滑动动画
     */
    public static TranslateAnimation bottomToLocation() {
        // Y runs from 1 to 0 of the view's own height, so the view starts one height below its
        // place and slides up into it; X stays fixed.
        TranslateAnimation upBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        upBottom.setDuration(300);
        return upBottom;
    }

    /**
     * 滑到TOP
     */
    public static TranslateAnimation topToLocation() {
        // Mirror of bottomToLocation: the view starts one height above (-1) and slides down into
        // place.
        TranslateAnimation upBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        upBottom.setDuration(300);
        return upBottom;
    }

    /**
     * 上到下滑动动画
     */
    public static TranslateAnimation moveToViewBottom() {
        // Moves the view from its place to one height below; no fillAfter is set, so the offset is
        // dropped when the animation ends.
        TranslateAnimation viewBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        viewBottom.setDuration(300);
        return viewBottom;
    }

    /**
     * 下到上滑动动画
     */
    public static TranslateAnimation moveToViewTop() {
        // Same as moveToViewBottom but toward -1, one height upward.
        TranslateAnimation viewTop = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        viewTop.setDuration(300);
        return viewTop;
    }

    public static AnimationSet paintAnim() {
        AnimationSet set = new AnimationSet(true);
        // ABSOLUTE values are pixels: the view moves 75 px up over 150 ms, and fillAfter on the
        // set keeps it there after the end.
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -75);
        animation.setDuration(150);
        set.setFillAfter(true);
        set.addAnimation(animation);
        return set;
    }

    public static AnimationSet paintAnimV2(float toYDelta ) {
        // Same as paintAnim with the Y target passed in pixels; a positive toYDelta moves the view
        // down and a negative one moves it up.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, toYDelta);
        animation.setDuration(150);
        set.setFillAfter(true);
        set.addAnimation(animation);
        return set;
    }

    /**
     * 普通的缩小动画
     */
    public static AnimatorSet scaleAnimation(final View view) {
        // Shrinks the view to 99% on both axes; setDuration(200) on the set overrides each child's
        // duration.
        ValueAnimator shrinkX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.99f);
        ValueAnimator shrinkY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.99f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the set never ends on its own; the
        // restore listener fires only when the caller ends or cancels it.
        shrinkX.setRepeatCount(-1);
        shrinkY.setRepeatCount(-1);
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.play(shrinkX).with(shrinkY);
        shrinkSet.setDuration(200);
        shrinkSet.start();
        // Adding the listener after start still catches the end, because the set cannot finish
        // synchronously.
        shrinkSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Builds a new 300 ms set that returns the scale from 0.99 to 1.
                ObjectAnimator restoreX = ObjectAnimator.ofFloat(view, "scaleX", 0.99f, 1);
                ObjectAnimator restoreY = ObjectAnimator.ofFloat(view, "scaleY", 0.99f, 1);
                AnimatorSet restoreSet = new AnimatorSet();
                restoreSet.play(restoreX).with(restoreY);
                restoreSet.setDuration(300);
                restoreSet.start();
            }
        });
        return shrinkSet;
    }

    /**
     * 循环闪烁的透明度动画
     */
    public static ObjectAnimator alphaAnimation(View view) {
        // Keyframes 0, 1, 0 fade the view in and out within one cycle. No duration is set, so the
        // default applies, and -1 repeats forever until cancelled.
        ObjectAnimator blink = ObjectAnimator.ofFloat(view, "alpha", 0, 1, 0);
        blink.setRepeatCount(-1);
        blink.start();
        return blink;
    }

    /**
     * 从左下角弹出的缩放动画，略微放大后回弹
     */

    public static void zoomAnimation(final View linear) {
        // A null view returns without doing anything.
        if (linear == null) return;
        // Posting runs the body later on the view's message queue, so getHeight is read then
        // rather than at call time. The pivot at x 0 and y height anchors the scaling at the
        // bottom-left corner.
        linear.post(new Runnable() {
            @Override
            public void run() {
                linear.setPivotX(0);
                linear.setPivotY(linear.getHeight());
                // Stage one: over 800 ms the view grows from scale 0 and alpha 0 to a 5% overshoot
                // of 1.05 at full alpha.
                ObjectAnimator growX = ObjectAnimator.ofFloat(linear, "scaleX", 0, 1.05f);
                ObjectAnimator growY = ObjectAnimator.ofFloat(linear, "scaleY", 0, 1.05f);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(linear, "alpha", 0, 1);
                AnimatorSet as = new AnimatorSet();
                as.playTogether(growX, growY, fadeIn);
                as.setDuration(800);
                as.start();
                as.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Stage two starts from stage one's end and shrinks the view to 0.98 over
                        // 150 ms.
                        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(linear, "scaleX", 1.05f, 0.98f);
                        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(linear, "scaleY", 1.05f, 0.98f);
                        AnimatorSet as2 = new AnimatorSet();
                        as2.play(shrinkX).with(shrinkY);
                        as2.setDuration(150);
                        as2.start();
                        as2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Stage three settles the scale at 1 over 200 ms, so the whole
                                // sequence lasts 800 + 150 + 200 = 1150 ms.
                                ObjectAnimator settleX = ObjectAnimator.ofFloat(linear, "scaleX", 0.98f, 1);
                                ObjectAnimator settleY = ObjectAnimator.ofFloat(linear, "scaleY", 0.98f, 1);
                                AnimatorSet as3 = new AnimatorSet();
                                as3.play(settleX).with(settleY);
                                as3.setDuration(200);
                                as3.start();
                            }
                        });
                    }
                });
            }
        });
    }
}
