package com.lanrobex.office.powerpoint.geometry;

/**
 * A point of a shape where connectors attach, with the angle (60000ths of a degree) at which a
 * connector leaves it.
 */
public class ConnectionSite {

	private final double angle;
	private final double x;
	private final double y;

	public ConnectionSite(double angle, double x, double y) {
		this.angle = angle;
		this.x = x;
		this.y = y;
	}

	public double getAngle() {
		return angle;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
