/*
 * Adds precent, held to −100000..100000, to blue on the converted scale, then clamps the sum to
 * 0–100000 before converting back; alpha, red and green pass through.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * T[blue] = clamp(input[blue]+N)
 * 
 * 
 */
public class BlueOffsetColorFilter extends ColorFilter {

	private double precent;

	public BlueOffsetColorFilter(int precent) {
		this.precent = precent;

		if (this.precent < -100000) {
			this.precent = -100000;
		} else if (this.precent > 100000) {
			this.precent = 100000;
		}
	}

	@Override
	public int filter(int color) {
		double blue = rgbToCrgb(Color.blue(color));
		blue += precent;
		// For example 90000 + 20000 is kept at 100000 instead of passing 110000 to crgbToRgb.
		blue = (blue < 0 ? 0 : (blue > 100000 ? 100000 : blue));
		final int rcBlue = this.crgbToRgb(blue);
		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), rcBlue);
	}

}
