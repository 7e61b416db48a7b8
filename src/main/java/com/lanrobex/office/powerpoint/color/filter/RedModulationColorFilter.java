/*
 * Scales red by precent/100000 on the converted scale, so 50000 halves it. Only the product is
 * held to 0–100000, not precent itself; alpha, green and blue pass through.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * T[red] = clamp(input[red]∗N /100000)
 * 
 * 
 */
public class RedModulationColorFilter extends ColorFilter {

	private double precent;

	public RedModulationColorFilter(int precent) {
		this.precent = precent;
	}

	@Override
	public int filter(int color) {
		double red = this.rgbToCrgb(Color.red(color)) * precent / 100000;
		red = (red < 0 ? 0 : (red > 100000 ? 100000 : red));
		final int rc = this.crgbToRgb(red);
		return Color.argb(Color.alpha(color), rc, Color.green(color),
				Color.blue(color));
	}

}
