package com.bytedance.sdk.commonsdk.biz.proguard.rn;

/**
 * Listener of an SVGA animation view (SVGAImageView.setCallback): onRepeat() after each loop, onStep(frame,
 * percentage) for a step, onPause() and onFinished() when it pauses or ends.
 */
public interface SvgaAnimationCallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
