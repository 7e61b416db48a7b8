package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test shape: a pyramid with a square base and one color per vertex, drawn with back-face culling.
 */
public class Conical {

	/** The buffer holding the vertices */
	private FloatBuffer vertexBuffer;
	/** The buffer holding the indices */
	private ShortBuffer indexBuffer;
	/** The buffer holding the colors */
	private FloatBuffer colorBuffer;

	// Vertex coordinates
	private final static float Vertices[] =
	{//
		100.0f, 300.0f, 0.0f, // 0, apex
		0.0f, 200.0f, 100f, // 1, base
		200.0f, 200.0f, 100f, // 2, base
		200.0f, 200.0f, -100f, // 3, base
		0.0f, 200.0f, -100f, // 4, base
	};

	// Four side triangles around the apex and two for the base
	private final static short Indices[] =
	{ 
		0, 1, 2, 
		0, 2, 3, 
		0, 3, 4, 
		0, 4, 1,
		1, 4, 2,
		2, 4, 3,
	};

	// The colors mapped to the vertices
	private final static float Colors[] =
	{ 1.0f, 0.0f, 0.0f, 1.0f, 
		0.0f, 1.0f, 0.0f, 1.0f, 
		0.0f, 0.0f, 1.0f, 1.0f, 
		1.0f, 0.0f, 1.0f, 1.0f, 
		1.0f, 1.0f, 0.0f, 1.0f,
	};

	/** The initial vertex definition */
	public Conical() {
		// Initialize vertices
		{
			// a float has 4 bytes so we allocate for each coordinate 4
			// bytes
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(Vertices.length
					* (Float.SIZE / 8));
			// GL reads the buffer as raw memory, so it is allocated direct and set to native
			// order. ByteBuffer defaults to big-endian, which would scramble the values on
			// little-endian devices.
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
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(Indices.length
					* (Short.SIZE / 8));
			byteBuffer.order(ByteOrder.nativeOrder());
			indexBuffer = byteBuffer.asShortBuffer();
			indexBuffer.put(Indices);
			indexBuffer.position(0);
		}

		// Initialize colors
		{
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(Colors.length
					* (Float.SIZE / 8));
			byteBuffer.order(ByteOrder.nativeOrder());
			colorBuffer = byteBuffer.asFloatBuffer();
			colorBuffer.put(Colors);
			colorBuffer.position(0);
		}

	}

	/** The draw method for the conical shape with the GL context */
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

		// Enabled the color buffer for writing and to be used during
		// rendering.
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		// Colors holds one RGBA entry per vertex and must stay in step with Vertices: 4 floats for
		// each of the 5 vertices, 20 in all.
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

		// Indices.length is 18, giving six triangles. With culling on, only triangles wound
		// counter-clockwise as seen by the viewer are drawn, so reordering an index triple hides
		// that face.
		gl.glDrawElements(GL10.GL_TRIANGLES, Indices.length,
				GL10.GL_UNSIGNED_SHORT, indexBuffer);

		// Disable the vertices buffer.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Disable the colors buffer.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		// Disable face culling.
		gl.glDisable(GL10.GL_CULL_FACE);
	}
}
