package com.lanrobex.office.wio.docmodel.properties;

/**
 * A text highlight by its index: 0 none, then black, blue, cyan, green, magenta, red, yellow,
 * white, dark blue, dark cyan, dark green, dark magenta, dark red, dark yellow, dark grey, light
 * grey.
 */
public class HighlightProperty extends Property {

	private static final long serialVersionUID = 1L;

	private static final int[] COLORS = { 0xffffff, 0x000000, 0x0000ff, 0x00ffff, 0x00ff00, 0xff00ff,
			0xff0000, 0xffff00, 0xffffff, 0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000,
			0x808080, 0xc0c0c0 };

	private static final HighlightProperty[] VALUES = new HighlightProperty[COLORS.length];

	static {
		for (int i = 0; i < VALUES.length; i++) {
			VALUES[i] = new HighlightProperty(i);
		}
	}

	/**
	 * The property of an index; an index out of range is no highlight.
	 */
	public static HighlightProperty create(int highlight) {
		return highlight >= 0 && highlight < VALUES.length ? VALUES[highlight] : VALUES[0];
	}

	/**
	 * The highlight nearest to an (A)RGB colour; alpha is ignored.
	 */
	public static HighlightProperty createByColor(int color) {
		int r = (color >> 16) & 0xff, g = (color >> 8) & 0xff, b = color & 0xff;
		int best = 1;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 1; i < COLORS.length; i++) {
			int dr = r - ((COLORS[i] >> 16) & 0xff), dg = g - ((COLORS[i] >> 8) & 0xff), db = b - (COLORS[i] & 0xff);
			long distance = (long) dr * dr + (long) dg * dg + (long) db * db;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return VALUES[best];
	}

	/**
	 * RGB (0xRRGGBB) of an index; white out of range.
	 */
	public static int convertHighlightColor(int highlight) {
		return highlight >= 0 && highlight < COLORS.length ? COLORS[highlight] : 0xffffff;
	}

	private final int highlight;

	private HighlightProperty(int highlight) {
		this.highlight = highlight;
	}

	public int getHighlight() {
		return highlight;
	}

	public int getRGB() {
		return COLORS[highlight];
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof HighlightProperty && ((HighlightProperty) property).highlight == highlight;
	}

	@Override
	public HighlightProperty clone() {
		return this;
	}

	@Override
	public String toString() {
		return "Highlight(" + highlight + ")";
	}
}
