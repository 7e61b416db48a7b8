package com.lanrobex.office.drawing.util;

/**
 * A rectangle of whole units: its top left corner (x, y) and its size.
 */
public class Rectangle {

	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Whether the point lies inside, the right and bottom edges left out. */
	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
