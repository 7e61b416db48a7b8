package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Enumerations of a text box.
 */
public final class TextBoxStyle {

	private TextBoxStyle() {
	}

	/** The direction text runs in a text box. */
	public enum TextDirection {
		Horizontal, Vertical, Vertical270, EastAsianVertical
	}
}
