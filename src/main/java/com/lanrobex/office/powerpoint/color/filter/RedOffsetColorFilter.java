/*
 * Adds precent, held to −100000..100000, to red on the converted scale, then clamps the sum to
 * 0–100000 before converting back; alpha, green and blue pass through.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * T[red] = clamp(input[red]+N)
 * 
 * 
 */
public class RedOffsetColorFilter extends ColorFilter {

	private double precent;

	public RedOffsetColorFilter(int precent) {
		this.precent = precent;

		if (this.precent < -100000) {
			this.precent = -100000;
		} else if (this.precent > 100000) {
			this.precent = 100000;
		}
	}

	@Override
	public int filter(int color) {
		double red = this.rgbToCrgb(Color.red(color));
		red += precent;
		// For example 90000 + 20000 is kept at 100000 instead of passing 110000 to crgbToRgb.
		red = (red < 0 ? 0 : (red > 100000 ? 100000 : red));
		final int rcRed = this.crgbToRgb(red);
		return Color.argb(Color.alpha(color), rcRed, Color.green(color),
				Color.blue(color));
	}

}
