package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

/**
 * A color scheme whose style color (phClr) is the given color, e.g. the color a background
 * reference names; other slots are the base scheme's.
 */
public class ColorSchemeStyleColorOverride extends ColorScheme {

	private static final long serialVersionUID = 1L;

	private final ColorScheme base;
	private final ColorProperty styleColor;

	public ColorSchemeStyleColorOverride(ColorScheme base, ColorProperty styleColor) {
		this.base = base;
		this.styleColor = styleColor;
	}

	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum slot) {
		if (slot == ColorSchemeEnum.StyleColor) {
			return styleColor;
		}
		return base.getSchemeColor(slot);
	}
}
