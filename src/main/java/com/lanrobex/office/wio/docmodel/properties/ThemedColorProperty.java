package com.lanrobex.office.wio.docmodel.properties;

/**
 * A colour taken from the theme (accent1, text1, ...), with its tint and shade (0..255, 255 no
 * change) and the RGB it resolved to.
 */
public class ThemedColorProperty extends ColorProperty {

	private static final long serialVersionUID = 1L;

	private final String colorName;

	private final int tint;

	private final int shade;

	public ThemedColorProperty(int rgb, String colorName, int tint, int shade) {
		super(rgb);
		this.colorName = colorName;
		this.tint = tint;
		this.shade = shade;
	}

	public String getColorName() {
		return colorName;
	}

	public int getTint() {
		return tint;
	}

	public int getShade() {
		return shade;
	}

	@Override
	public boolean equals(Property property) {
		return super.equals(property) && ((ThemedColorProperty) property).colorName.equals(colorName)
				&& ((ThemedColorProperty) property).tint == tint && ((ThemedColorProperty) property).shade == shade;
	}

	@Override
	public String toString() {
		return colorName + super.toString();
	}
}
