package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TestGLRenderer implements ChartRenderer {
	
	private float dataPointWidth;
	private float dataPointDepth;
	
	private float axisWidth;
	private float axisHeight;
	private float axisDepth;
	
	/**
	 * 系列个数。
	 */
	private int seriesCount = 3;
	
	/**
	 * 分类个数。
	 */
	private int categoryCount = 4;

	private float gapWidth = 1.5f;

	private float depthScale = 1.5f;
	private float gapDepth = 1.5f;

	/** 视场大小 **/
	private float fieldOfView = 90f;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set the color to use when clearing the render buffer.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0f);
		// Choose the flat or smooth shading setting by GL_FLAT or GL_SMOOTH, respectively.
		gl.glShadeModel(GL10.GL_FLAT);
		// Set the value used for depth buffer
		gl.glClearDepthf(1.0f);
		// Enable depth testing.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// The type of depth testing to do.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// The graphics hints interface specifies implementation-specific behavior.
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		this.axisWidth = width;
		this.axisHeight = height;
		
		// The width is split among the categories, and each category among the series plus one
		// gap. For a width of 720: 720 / 4 / (3 + 1.5) = 40.
		this.dataPointWidth = axisWidth / categoryCount / (seriesCount + gapWidth);
		this.dataPointDepth = dataPointWidth * depthScale;
		// This depth becomes the far clipping plane: the data point depth times 2.5, since
		// gapDepth is 1.5.
		this.axisDepth = dataPointDepth * (gapDepth + 1);		
		
		// Sets the current view port to the new size.
		gl.glViewport(0, 0, width, height);
		// Select the projection matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Reset the projection matrix
		gl.glLoadIdentity();
		// Calculate the aspect ratio of the window
		GLU.gluPerspective(gl, fieldOfView, (float) width / (float) height , 0.1f, axisDepth);

		// Select the modelview matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Reset the modelview matrix
		gl.glLoadIdentity();

	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Clear the color and depth buffers
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// This only sets the value for later clears; the clear above already used the value set
		// before it.
		gl.glClearDepthf(1f);
		// Initialize the modelview matrix
		gl.glLoadIdentity();
		gl.glTranslatef(-2, -2.5f, -5f);

	}

}
