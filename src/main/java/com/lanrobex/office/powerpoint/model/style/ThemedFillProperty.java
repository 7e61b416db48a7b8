package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import olivejavax.oliveannotation.CheckForNull;

/**
 * A fill taken from the theme's fill styles by index, with the color that stands for the style's
 * placeholder color (or none).
 */
public class ThemedFillProperty {

	private final int styleIndex;
	private final ColorProperty styleColor;

	private ThemedFillProperty(int styleIndex, ColorProperty styleColor) {
		this.styleIndex = styleIndex;
		this.styleColor = styleColor;
	}

	public static ThemedFillProperty create(int styleIndex) {
		return new ThemedFillProperty(styleIndex, null);
	}

	public static ThemedFillProperty create(int styleIndex, ColorProperty styleColor) {
		return new ThemedFillProperty(styleIndex, styleColor);
	}

	@CheckForNull
	public FillProperty getFillProperty(Theme theme) {
		return theme.getFillPropertyById(styleIndex);
	}

	@CheckForNull
	public ColorProperty getStyleColor() {
		return styleColor;
	}
}
