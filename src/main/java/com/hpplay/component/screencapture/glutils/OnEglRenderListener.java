package com.hpplay.component.screencapture.glutils;

/**
 * What MirrorEglCore's GL thread drives: set-up once a context is current, the surface size, each
 * frame's texture update and drawing.
 */
public interface OnEglRenderListener {
    void init();

    void onRenderChange(int width, int height);

    void updateFrame();

    void onDrawFrame();
}
