/*
 * Darkens a color by scaling each channel toward zero on the scale produced by the inherited
 * rgbToCrgb.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class ShadeColorFilter extends ColorFilter {

	private int value;

	public ShadeColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int rgb) {
		double r, g, b;
		r = rgbToCrgb(Color.red(rgb));
		g = rgbToCrgb(Color.green(rgb));
		b = rgbToCrgb(Color.blue(rgb));
		// Only a value from 0 to 100000 scales the channels; any other value sends them through
		// the conversion unchanged.
		if (value >= 0 && value <= 100000.0f) {
			double p = value / 100000.0d;
			// With value 50000, p is 0.5, so 80000 becomes 40000, and the cast truncates any
			// fractional part.
			r = (int) (r * p);
			g = (int) (g * p);
			b = (int) (b * p);
		}
		return Color.rgb(crgbToRgb(r), crgbToRgb(g), crgbToRgb(b));
	}
}
