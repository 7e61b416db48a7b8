package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * The colors of a theme's color scheme by slot. The slots a color map names (Background1, Text1,
 * Background2, Text2) fall back to Light1, Dark1, Light2 and Dark2, and TextColor to Text1; a
 * slot with no color is transparent.
 */
public class ColorScheme implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The slots of a color scheme. StyleColor is the placeholder color of a style (phClr). */
	public enum ColorSchemeEnum {
		Dark1, Light1, Dark2, Light2, Accent1, Accent2, Accent3, Accent4, Accent5, Accent6,
		Hyperlink, FollowedHyperlink, Background1, Text1, Background2, Text2, TextColor, StyleColor
	}

	private final Map<ColorSchemeEnum, ColorProperty> colors = new EnumMap<ColorSchemeEnum, ColorProperty>(
			ColorSchemeEnum.class);

	public void setSchemeColor(ColorSchemeEnum slot, ColorProperty color) {
		colors.put(slot, color);
	}

	/**
	 * The color of the slot; resolve it with getARGB against this scheme.
	 */
	public ColorProperty getSchemeColor(ColorSchemeEnum slot) {
		ColorProperty color = colors.get(slot);
		if (color != null) {
			return color;
		}
		ColorSchemeEnum fallback = getFallback(slot);
		return fallback != null ? ColorProperty.fromColorScheme(fallback) : ColorProperty.TRANSPARENT;
	}

	protected static ColorSchemeEnum getFallback(ColorSchemeEnum slot) {
		switch (slot) {
		case Background1:
			return ColorSchemeEnum.Light1;
		case Text1:
			return ColorSchemeEnum.Dark1;
		case Background2:
			return ColorSchemeEnum.Light2;
		case Text2:
			return ColorSchemeEnum.Dark2;
		case TextColor:
			return ColorSchemeEnum.Text1;
		default:
			return null;
		}
	}
}
