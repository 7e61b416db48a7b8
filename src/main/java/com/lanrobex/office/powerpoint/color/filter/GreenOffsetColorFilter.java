/*
 * Adds precent, held to −100000..100000, to green on the converted scale, then clamps the sum to
 * 0–100000 before converting back; alpha, red and blue pass through.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * T[green] = clamp(input[green]+N)
 * 
 * 
 */
public class GreenOffsetColorFilter extends ColorFilter {

	private double precent;

	public GreenOffsetColorFilter(int precent) {
		this.precent = precent;

		if (this.precent < -100000) {
			this.precent = -100000;
		} else if (this.precent > 100000) {
			this.precent = 100000;
		}
	}

	@Override
	public int filter(int color) {
		double green = rgbToCrgb(Color.green(color));
		green += precent;
		// For example 10000 − 30000 is kept at 0 instead of passing −20000 to crgbToRgb.
		green = (green < 0 ? 0 : (green > 100000 ? 100000 : green));
		final int rcGreen = this.crgbToRgb(green);
		return Color.argb(Color.alpha(color), Color.red(color), rcGreen,
				Color.blue(color));
	}

}
