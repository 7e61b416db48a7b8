package com.lanrobex.office.powerpoint.util;

/**
 * A point whose coordinates sit in one array, so a Matrix can map it in place
 * (matrix.mapPoints(p.point)).
 */
public final class PointF {

	public final float[] point = new float[2];

	private PointF(float x, float y) {
		point[0] = x;
		point[1] = y;
	}

	public static PointF of(float x, float y) {
		return new PointF(x, y);
	}

	public float getX() {
		return point[0];
	}

	public float getY() {
		return point[1];
	}
}
