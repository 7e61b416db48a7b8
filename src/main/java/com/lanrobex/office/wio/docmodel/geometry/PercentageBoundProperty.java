/*
 * Holds four immutable int insets, one per side, each a share of the rectangle's width or height
 * in thousandths of a percent. For example left 10000 and right 20000 take 10% off the left and
 * 20% off the right, leaving 70% of the width.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * Insets of a rectangle from each side, in 1/1000 of a percent of its size (a crop, a stretch).
 */
public class PercentageBoundProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final int left;

	private final int top;

	private final int right;

	private final int bottom;

	public PercentageBoundProperty(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof PercentageBoundProperty)) {
			return false;
		}
		PercentageBoundProperty p = (PercentageBoundProperty) property;
		// All four sides must match exactly; there is no tolerance.
		return p.left == left && p.top == top && p.right == right && p.bottom == bottom;
	}

	@Override
	public PercentageBoundProperty clone() throws CloneNotSupportedException {
		return this;
	}

	@Override
	public String toString() {
		return "Bounds(" + left + ", " + top + ", " + right + ", " + bottom + ")";
	}
}
