package com.lanrobex.office.powerpoint.view.opengl;

/**
 * A point in OpenGL model space.
 */
public class Vertex {

	public float x;
	public float y;
	public float z;

	public Vertex(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
