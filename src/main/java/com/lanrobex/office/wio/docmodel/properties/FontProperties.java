package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a font of the font table (ids 1700..1799: 1700 name, 1701 TrueType, 1704 panose, 1705 signature).
 */
public class FontProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	@Override
	public FontProperties clone() throws CloneNotSupportedException {
		return (FontProperties) super.clone();
	}
}
