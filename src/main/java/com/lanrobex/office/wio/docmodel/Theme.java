package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.color.ColorSchemeImpl;

/**
 * A theme of a Word document: the colour scheme that theme colours of shapes resolve in.
 */
public class Theme {

	private final ColorScheme colorScheme;

	/** A theme whose scheme has no colours set (they resolve to transparent). */
	public Theme() {
		this(new ColorSchemeImpl());
	}

	public Theme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}
}
