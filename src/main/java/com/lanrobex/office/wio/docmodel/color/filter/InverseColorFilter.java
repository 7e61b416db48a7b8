/*
 * Inverts each channel on the linear scale, not in sRGB, and keeps the alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * The inverse colour on the linear scale.
 */
public class InverseColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	public InverseColorFilter() {
	}

	@Override
	public int filter(int color) {
		// Because of the curve, 0 still becomes 255, but 128 (linear 21586) becomes 229 rather
		// than 127.
		double r = rgbToCrgb(Color.red(color));
		double g = rgbToCrgb(Color.green(color));
		double b = rgbToCrgb(Color.blue(color));
		return Color.argb(Color.alpha(color), crgbToRgb(100000 - r), crgbToRgb(100000 - g), crgbToRgb(100000 - b));
	}

	@Override
	public InverseColorFilter clone() throws CloneNotSupportedException {
		return new InverseColorFilter();
	}
}
