package com.bytedance.sdk.commonsdk.biz.proguard.rn;

/**
 * Listener of an SVGA animation view (SVGAImageView.setCallback): b() after each loop, a(frame,
 * percentage) for a step, onPause() and onFinished() when it pauses or ends.
 */
public interface c {
    void onPause();

    void onFinished();

    void b();

    void a(int frame, double percentage);
}
