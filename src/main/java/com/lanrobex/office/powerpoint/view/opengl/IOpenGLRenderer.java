package com.lanrobex.office.powerpoint.view.opengl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a frame into OpenGLDrawing's off-screen surface: called when the surface is created, when
 * its size changes and for each frame.
 */
public interface IOpenGLRenderer {

	void onSurfaceCreated(GL10 gl, EGLConfig config);

	void onSurfaceChanged(GL10 gl, int width, int height);

	void onDrawFrame(GL10 gl);
}
