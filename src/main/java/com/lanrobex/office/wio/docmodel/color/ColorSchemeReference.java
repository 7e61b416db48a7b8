package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

/**
 * Points at a colour scheme that may be set or replaced later (a theme loaded after its users).
 */
public class ColorSchemeReference implements Serializable {

	private static final long serialVersionUID = 1L;

	private ColorScheme colorScheme;

	public ColorSchemeReference() {
	}

	public ColorSchemeReference(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}
}
