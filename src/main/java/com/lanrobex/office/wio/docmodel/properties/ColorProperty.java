/*
 * Holds an immutable colour value, with the shared AUTOCOLOR instance standing for automatic
 * colour.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * A text colour: an RGB value (0xRRGGBB), or automatic (the text's default, black on white).
 */
public class ColorProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static final ColorProperty AUTOCOLOR = new ColorProperty(0, true);

	private final int rgb;

	private final boolean auto;

	public ColorProperty(int rgb) {
		this(rgb, false);
	}

	protected ColorProperty(int rgb, boolean auto) {
		// Drops the top byte, so 0xFF336699 is stored as 0x336699 and an alpha value never affects
		// equals.
		this.rgb = rgb & 0xffffff;
		this.auto = auto;
	}

	public boolean isAuto() {
		return auto;
	}

	/**
	 * 0xRRGGBB; black for automatic.
	 */
	public int getRGB() {
		return rgb;
	}

	@Override
	public boolean equals(Property property) {
		// The exact class must match, so a subclass instance never equals a plain ColorProperty
		// with the same values.
		return property instanceof ColorProperty && property.getClass() == getClass()
				&& ((ColorProperty) property).auto == auto && ((ColorProperty) property).rgb == rgb;
	}

	@Override
	public ColorProperty clone() throws CloneNotSupportedException {
		return this;
	}

	@Override
	public String toString() {
		return auto ? "auto" : String.format("#%06x", rgb);
	}
}
