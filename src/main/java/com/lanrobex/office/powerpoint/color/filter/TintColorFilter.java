/*
 * Lightens a color by pulling each channel toward 100000 on the scale produced by the inherited
 * rgbToCrgb.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class TintColorFilter extends ColorFilter {

	private int value;

	public TintColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int rgb) {
		double r, g, b;
		r = rgbToCrgb(Color.red(rgb));
		g = rgbToCrgb(Color.green(rgb));
		b = rgbToCrgb(Color.blue(rgb));

		// Values outside 0 to 100000 leave the channels unchanged, and Color.rgb still makes the
		// result opaque.
		if (value >= 0 && value <= 100000.0F) {
			double p = value / 100000.0F;
			// The distance to 100000 is scaled by p: with p 0.25, 20000 becomes 80000.
			r = (int) (100000.0d - (100000.0d - r) * p);
			g = (int) (100000.0d - (100000.0d - g) * p);
			b = (int) (100000.0d - (100000.0d - b) * p);
		}
		return Color.rgb(crgbToRgb(r), crgbToRgb(g), crgbToRgb(b));
	}
}
