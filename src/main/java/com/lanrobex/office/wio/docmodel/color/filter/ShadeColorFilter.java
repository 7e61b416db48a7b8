/*
 * Scales each channel toward black on the linear scale and keeps the alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * Darkens toward black: each linear channel times value/100000.
 */
public class ShadeColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private int value;

	public ShadeColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {
		// A value outside 0..100000 leaves the colour unchanged instead of clamping it.
		if (value < 0 || value > 100000) {
			return color;
		}
		double p = value / 100000.0;
		// Shading white by 50000 halves linear 100000 to 50000, which encodes to 188 rather than
		// 128.
		return Color.argb(Color.alpha(color), crgbToRgb(rgbToCrgb(Color.red(color)) * p),
				crgbToRgb(rgbToCrgb(Color.green(color)) * p), crgbToRgb(rgbToCrgb(Color.blue(color)) * p));
	}

	@Override
	public ShadeColorFilter clone() throws CloneNotSupportedException {
		return new ShadeColorFilter(value);
	}
}
