package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Enumerations of a line's style.
 */
public final class LineStyle {

	private LineStyle() {
	}

	/** How the ends of a line are drawn. */
	public enum LineCap {
		Flat, Round, Square
	}

	/** How the corners of a line are drawn. */
	public enum LineJoin {
		Round, Bevel, Miter
	}

	/** The decoration at a line end. */
	public enum EndType {
		NONE, TRIANGLE, STEALTH, DIAMOND, OVAL, ARROW
	}

	/** The width of a line end decoration. */
	public enum EndWidth {
		Small, Medium, Large
	}

	/** The length of a line end decoration. */
	public enum EndLength {
		Small, Medium, Large
	}
}
