package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Enumerations of a text span's style.
 */
public final class SpanStyle {

	private SpanStyle() {
	}

	/** Whether letters show as capitals. */
	public enum CapsType {
		None, Small, All
	}

	/** The strike-through line of a span. */
	public enum StrikeThroughType {
		None, Single, Double
	}

	/** The underline of a span. */
	public enum UnderlineType {
		NONE, SINGLE, DOUBLE, HEAVY, DOTTED, DASHED, WAVY, WORDS
	}
}
