package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import olivejavax.oliveannotation.CheckForNull;

/**
 * A line taken from the theme's line styles by index (0 is no line), with the color that stands
 * for the style's placeholder color (or none).
 */
public class ThemedLineProperties {

	private final int styleIndex;
	private final ColorProperty styleColor;

	private ThemedLineProperties(int styleIndex, ColorProperty styleColor) {
		this.styleIndex = styleIndex;
		this.styleColor = styleColor;
	}

	public static ThemedLineProperties create(int styleIndex) {
		return new ThemedLineProperties(styleIndex, null);
	}

	public static ThemedLineProperties create(int styleIndex, ColorProperty styleColor) {
		return new ThemedLineProperties(styleIndex, styleColor);
	}

	@CheckForNull
	public LinePropertiesGetter getLineProperties(Theme theme) {
		return theme.getLinePropertiesById(styleIndex);
	}

	@CheckForNull
	public ColorProperty getStyleColor() {
		return styleColor;
	}
}
