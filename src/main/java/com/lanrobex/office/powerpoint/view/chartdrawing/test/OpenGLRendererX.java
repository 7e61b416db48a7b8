package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import android.opengl.GLU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Test renderer that spins a single square in front of a perspective camera.
 */
public class OpenGLRendererX implements ChartRenderer {

	private Square square = new Square();

	/**
	 * The Surface is created/init()
	 * 
	 * One time initialization of the GL context: background color, shading,
	 * depth testing and hints.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set the color to use when clearing the render buffer.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		// Choose the flat or smooth shading setting by GL_FLAT or GL_SMOOTH, respectively.
		gl.glShadeModel(GL10.GL_SMOOTH);
		// Set the value used for depth buffer
		gl.glClearDepthf(1.0f);
		// Enable depth testing.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// The type of depth testing to do.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// The graphics hints interface specifies implementation-specific behavior.
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	/**
	 * The Surface is resized using the GL context. The aspect ratios are maintained by having them as a ratio of
	 * width/height.
	 * 
	 * @param width
	 *            The new width, in pixels.
	 * @param height
	 *            The new height, in pixels.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		// Sets the current view port to the new size.
		gl.glViewport(0, 0, width, height);
		// Select the projection matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Reset the projection matrix
		gl.glLoadIdentity();
		// Calculate the aspect ratio of the window
		GLU.gluPerspective(gl, 90.0f, (float) width / (float) height , 0.1f, 2147483647.f);

		// Select the modelview matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Reset the modelview matrix
		gl.glLoadIdentity();
	}
	
	/**
	 * Starts at 45 degrees and grows by 0.5 per frame, so a full turn takes 720 frames; the value
	 * is never wrapped.
	 */
	private float triangleAngle = 45f;

	/**
	 * Render the shape
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
			// The glLoadIdentity below rebuilds the modelview each frame, so the pose depends only
			// on this angle and not on earlier frames.
			triangleAngle += .5f;
			// Clear the color and depth buffers
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// Initialize the modelview matrix
			gl.glLoadIdentity();
			// Move 10 units into the screen
			gl.glTranslatef(0, 0, -10);
			// Rotate around the axis based on the rotation matrix (rotation, x, y, z)
			gl.glRotatef(triangleAngle, 1, 0, 0);
			// The same angle turns the square about x, then about y. With a 90 degree field of
			// view at distance 10 the visible half height is 10 units, so the 2-unit square covers
			// about a tenth of the view height.
			gl.glRotatef(triangleAngle, 0, 1, 0);
			// Draw the square
			square.draw(gl);
	}

	/**
	 * Two triangles over four corners in the z=0 plane.
	 */
	public static class Square  {

		/** The buffer holding the vertices */
		private FloatBuffer vertexBuffer;
		/** The buffer holding the indices */
		private ShortBuffer indexBuffer;

		// Vertex coordinates
		private final static float Vertices[] =
		{// 
			-1.0f, 1.0f, 0.0f, // 0, Top Left
			-1.0f, -1.0f, 0.0f,// 1, Bottom Left
			1.0f, -1.0f, 0.0f, // 2, Bottom Right
			1.0f, 1.0f, 0.0f,  // 3, Top Right
		};

		/**
		 * Both triangles wind counter-clockwise seen from +z. With back-face culling, the square
		 * vanishes whenever the rotation turns that side away from the camera.
		 */
		private final static short Indices[] =
		/*
		 * 0-3   		   		 
		 * |-| 		        
		 *     
		 * 1-2         
		 * 
		 * */
		{ 0, 1, 2, 0, 2, 3 };

		/** The initial vertex definition */
		public Square() {
			// Initialize vertices
			{
				// a float has 4 bytes so we allocate for each coordinate 4
				// bytes
				ByteBuffer byteBuffer = ByteBuffer
						.allocateDirect(Vertices.length * (Float.SIZE / 8));
				byteBuffer.order(ByteOrder.nativeOrder());

				// allocates the memory from the byte buffer
				vertexBuffer = byteBuffer.asFloatBuffer();

				// fill the vertexBuffer with the vertices
				vertexBuffer.put(Vertices);

				// set the cursor position to the beginning of the buffer
				vertexBuffer.position(0);
			}

			// Initialize indices
			{
				ByteBuffer byteBuffer = ByteBuffer
						.allocateDirect(Indices.length * (Short.SIZE / 8));
				byteBuffer.order(ByteOrder.nativeOrder());
				indexBuffer = byteBuffer.asShortBuffer();
				indexBuffer.put(Indices);
				indexBuffer.position(0);
			}

		}

		/** The draw method for the square with the GL context */ 
		public void draw(GL10 gl) {
			// always set the current front face
			// In this example the face is counter-clockwise
			gl.glFrontFace(GL10.GL_CCW);
			// Enable face culling.
			gl.glEnable(GL10.GL_CULL_FACE);
			// Which one should NOT be drawn.
			gl.glCullFace(GL10.GL_BACK);

			// Enabled the vertices buffer for writing and to be used during
			// rendering.
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			// Specifies the location and data format of an array of vertex
			// coordinates to use when rendering.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

			// Six indices make two triangles. Culling is enabled just before the draw and disabled
			// after, so it does not affect other drawing.
			gl.glDrawElements(GL10.GL_TRIANGLES, Indices.length,
					GL10.GL_UNSIGNED_SHORT, indexBuffer);

			// Disable the vertices buffer.
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			// Disable face culling.
			gl.glDisable(GL10.GL_CULL_FACE);
		}
	}
}
