/*
 * Texture renderer whose init only calls initProgram, and whose applyViewport sizes the GL
 * viewport from the inherited width and height.
 */
package com.hpplay.component.screencapture.glutils;

import android.opengl.GLES20;

public class MirrorFboRender extends MirrorTextureRender {

    public MirrorFboRender(int rotateDegree, int width, int height){
        super(rotateDegree, width, height);
    }

    @Override
    public void init() {
        initProgram();
    }

    public void applyViewport() {
        GLES20.glViewport(0, 0, width, height);
    }
}
