package com.lanrobex.office.powerpoint.geometry;

/**
 * LineTo the point (x, y) of the path's coordinate space.
 */
public class LineToCommand implements Command {

	private final double x;
	private final double y;

	public LineToCommand(double x, double y) {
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
