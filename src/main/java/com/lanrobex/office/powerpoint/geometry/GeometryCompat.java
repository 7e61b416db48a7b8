package com.lanrobex.office.powerpoint.geometry;

/**
 * A geometry of a legacy (binary Office) shape, drawn in a 21600 by 21600 coordinate space with
 * angles in 16.16 fixed-point degrees.
 */
public abstract class GeometryCompat extends Geometry {

	/**
	 * The point, relative to the centre, where a ray at angle degrees (clockwise from the x axis)
	 * meets the ellipse of radii wR and hR.
	 */
	protected static double[] computeEllipseAngle(double wR, double hR, double angle) {
		double rad = Math.toRadians(angle);
		double cos = Math.cos(rad);
		double sin = Math.sin(rad);
		double d = Math.sqrt(hR * cos * hR * cos + wR * sin * wR * sin);
		double r = d == 0 ? 0 : wR * hR / d;
		return new double[] { r * cos, r * sin };
	}

	/**
	 * The line command of a relative step (dx, dy) taken from the point (x, y).
	 */
	protected static LineToCommand computeRLineTo2LineTo(double x, double y, double dx, double dy) {
		return new LineToCommand(x + dx, y + dy);
	}
}
