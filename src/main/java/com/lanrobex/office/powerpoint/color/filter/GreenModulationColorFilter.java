/*
 * Scales green by precent/100000 on the converted scale, so 50000 halves it. Only the product is
 * held to 0–100000, not precent itself; alpha, red and blue pass through.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * T[green] = clamp(input[green]∗N /100000)
 * 
 * 
 */
public class GreenModulationColorFilter extends ColorFilter {

	private double precent;

	public GreenModulationColorFilter(int precent) {
		this.precent = precent;
	}

	@Override
	public int filter(int color) {
		double green = this.rgbToCrgb(Color.green(color)) * precent / 100000;
		green = (green < 0 ? 0 : (green > 100000 ? 100000 : green));
		final int rc = this.crgbToRgb(green);
		return Color.argb(Color.alpha(color), Color.red(color), rc,
				Color.blue(color));
	}
}
