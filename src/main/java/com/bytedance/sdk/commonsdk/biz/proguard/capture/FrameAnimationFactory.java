/*
 * Assembles a frame-by-frame animation from the drawables bg_ai_0 through bg_ai_53 in numeric
 * order. Every call builds a new AnimationDrawable and loads all 54 drawables from the Context's
 * resources, each shown for 50 ms. One cycle therefore lasts 54 × 50 = 2700 ms, about 20 frames
 * per second. The animation is returned unstarted; the caller attaches it to a view and starts it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.capture;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.hpplay.happycast.R;

/**
 * Stateless holder for a single static factory method; it keeps no cache, so repeated calls reload
 * every frame.
 */
public class FrameAnimationFactory {
    /**
     * Returns the animation without starting it. getDrawable(id, null) resolves each frame without
     * a theme, so theme attributes in the frame drawables are not applied. The two-argument form
     * needs API 21 or later.
     */
    public static AnimationDrawable createFrameAnimation(Context context) {
        // A new AnimationDrawable has oneShot false, so once started it repeats from frame 0 after
        // frame 53 until stopped.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Frames play in the order added, and the second argument is the frame duration in
        // milliseconds. Changing the 50 here changes only this frame, so every line must be edited
        // to keep a uniform rate.
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_0, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_1, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_2, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_3, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_4, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_5, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_6, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_7, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_8, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_9, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_10, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_11, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_12, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_13, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_14, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_15, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_16, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_17, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_18, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_19, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_20, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_21, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_22, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_23, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_24, null),50);
        // Frame 25 starts 25 × 50 = 1250 ms into each cycle, roughly its midpoint.
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_25, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_26, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_27, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_28, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_29, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_30, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_31, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_32, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_33, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_34, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_35, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_36, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_37, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_38, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_39, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_40, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_41, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_42, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_43, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_44, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_45, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_46, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_47, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_48, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_49, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_50, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_51, null),50);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_52, null),50);
        // Frame 53 is the last; it is shown from 2650 ms to 2700 ms before the loop returns to
        // bg_ai_0.
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.bg_ai_53, null),50);
        // The caller owns the drawable. Adding or removing a frame above changes the cycle length
        // by 50 ms per frame.
        return animationDrawable;
    }
}
