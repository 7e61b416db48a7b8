/*
 * Inverts a color channel by channel on the scale produced by the inherited rgbToCrgb.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class InverseColorFilter extends ColorFilter {

	public InverseColorFilter() {
	}
	
	@Override
	public int filter(int rgb) {
		double r, g, b;
		r = rgbToCrgb(Color.red(rgb));
		g = rgbToCrgb(Color.green(rgb));
		b = rgbToCrgb(Color.blue(rgb));
		// Each channel becomes 100000 minus its value; Color.rgb makes the result opaque, so the
		// input alpha is dropped.
		return Color.rgb(crgbToRgb(100000-r), crgbToRgb(100000-g), crgbToRgb(100000-b));
	}

}
