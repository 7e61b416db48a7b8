package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Enumerations of a paragraph's style.
 */
public final class ParagraphStyle {

	private ParagraphStyle() {
	}

	/** Horizontal alignment of a paragraph's lines. */
	public enum Alignment {
		Left, Center, Right, Justified, JustifiedLow, Distributed, ThaiDistributed
	}

	/** Vertical alignment of the characters of a line. */
	public enum TextAlignment {
		Automatic, Top, Center, Baseline, Bottom
	}
}
