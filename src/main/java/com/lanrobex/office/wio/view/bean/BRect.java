/*
 * A mutable float rectangle whose size comes from its edges: left 10, right 110, top 20 and bottom
 * 70 give width 100 and height 50.
 */
package com.lanrobex.office.wio.view.bean;

/**
 * A rectangle by its edges.
 */
public class BRect {

	public float left;

	public float top;

	public float right;

	public float bottom;

	public BRect() {
	}

	public BRect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public float width() {
		return right - left;
	}

	public float height() {
		return bottom - top;
	}
}
