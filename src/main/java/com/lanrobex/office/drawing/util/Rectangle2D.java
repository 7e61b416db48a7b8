package com.lanrobex.office.drawing.util;

/**
 * A rectangle of fractional units: its top left corner (x, y) and its size; the empty one at the
 * origin when built without values.
 */
public class Rectangle2D {

	protected double x;
	protected double y;
	protected double width;
	protected double height;

	/**
	 * The smallest whole-unit rectangle that holds this one: the corners are rounded outward.
	 */
	public Rectangle getBounds() {
		int x1 = (int) Math.floor(x);
		int y1 = (int) Math.floor(y);
		int x2 = (int) Math.ceil(x + width);
		int y2 = (int) Math.ceil(y + height);
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public static class Double extends Rectangle2D {

		public Double(double x, double y, double width, double height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}
}
