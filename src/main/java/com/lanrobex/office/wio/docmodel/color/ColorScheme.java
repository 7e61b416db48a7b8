package com.lanrobex.office.wio.docmodel.color;

/**
 * A theme's colour slots; getSchemeColor never answers null.
 */
public interface ColorScheme {

	/**
	 * The theme colour slots that a scheme colour may name.
	 */
	public enum ColorSchemeEnum {
		Dark1, Light1, Dark2, Light2, Accent1, Accent2, Accent3, Accent4, Accent5, Accent6,
		Hyperlink, HyperlinkFollowed, Text1, Text2, Background1, Background2, StyleColor, TextColor
	}

	ColorPropertyExt getSchemeColor(ColorSchemeEnum index);
}
