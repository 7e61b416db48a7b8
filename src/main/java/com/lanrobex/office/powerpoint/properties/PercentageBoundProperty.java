package com.lanrobex.office.powerpoint.properties;

/**
 * The insets of a rectangle from each edge, in 1000ths of a percent of its size (a source crop
 * or a stretch rectangle); all zero means the whole rectangle.
 */
public class PercentageBoundProperty implements Property {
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
	public boolean equals(Property p) {
		if (!(p instanceof PercentageBoundProperty)) {
			return false;
		}
		PercentageBoundProperty o = (PercentageBoundProperty) p;
		return left == o.left && top == o.top && right == o.right && bottom == o.bottom;
	}

	@Override
	public String toString() {
		return "PB(" + left + "," + top + "," + right + "," + bottom + ")";
	}
}
