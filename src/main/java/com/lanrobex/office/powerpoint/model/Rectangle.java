package com.lanrobex.office.powerpoint.model;

/**
 * A rectangle given by its left, top, right and bottom edges.
 */
public class Rectangle {

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public Rectangle(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getX() {
		return left;
	}

	public int getY() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}
}
