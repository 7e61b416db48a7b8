package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Enumerations of a font.
 */
public final class FontStyle {

	private FontStyle() {
	}

	/** Whether a font's characters share one width. */
	public enum Pitch {
		DEFAULT, FIXED, VARIABLE
	}
}
