/*
 * An immutable pair of ints; toString prints them as Size(widthxheight), e.g. width 1440 and
 * height 720 give Size(1440x720).
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * A width and a height (twips, or EMU where the user says so).
 */
public class SizeProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final int width;

	private final int height;

	public SizeProperty(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public boolean equals(Property property) {
		// Two sizes match only when both the width and the height are equal.
		return property instanceof SizeProperty && ((SizeProperty) property).width == width
				&& ((SizeProperty) property).height == height;
	}

	@Override
	public String toString() {
		return "Size(" + width + "x" + height + ")";
	}
}
