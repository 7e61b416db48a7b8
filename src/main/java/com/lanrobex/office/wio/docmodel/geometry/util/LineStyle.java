package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The kinds that describe how a line is drawn.
 */
public class LineStyle {

	/**
	 * Length of an arrow head against the line width.
	 */
	public enum EndLength {
		Small, Medium, Large
	}

	/**
	 * Width of an arrow head against the line width.
	 */
	public enum EndWidth {
		Small, Medium, Large
	}

	/**
	 * The head at a line's end.
	 */
	public enum EndType {
		NONE, TRIANGLE, STEALTH, DIAMOND, OVAL, ARROW
	}

	/**
	 * How a line's ends are drawn.
	 */
	public enum LineCap {
		Flat, Round, Square
	}

	/**
	 * How a line's corners are drawn.
	 */
	public enum LineJoin {
		Round, Bevel, Miter
	}

	/**
	 * Where a shape's outline lies against its edge.
	 */
	public enum LineStrokeAlignment {
		CENTER, INSET
	}
}
