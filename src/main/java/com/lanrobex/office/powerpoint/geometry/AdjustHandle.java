package com.lanrobex.office.powerpoint.geometry;

/**
 * A handle on a shape at (x, y) that changes one or two of its adjust values when dragged.
 */
public abstract class AdjustHandle {

	private final double x;
	private final double y;

	protected AdjustHandle(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
