/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the GL renderer of the desktop's mouse cursor. No renderer is rebuilt here: it keeps the cursor's position and picture and clears its overlay to transparent, drawing no cursor. */
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CursorRenderer implements GLSurfaceView.Renderer {
    private int x;
    private int y;
    private int hotX;
    private int hotY;
    private int width;
    private int height;
    private byte[] pixels;
    private float factor = 1f;

    void setCursorPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    void setCursorBitmap(int hotX, int hotY, int width, int height, byte[] pixels, float factor) {
        this.hotX = hotX;
        this.hotY = hotY;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.factor = factor;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
