/*
 * Scales blue by precent/100000 on the converted scale, so 50000 halves it. Only the product is
 * held to 0–100000, not precent itself; alpha, red and green pass through.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * T[blue] = clamp(input[blue]∗N /100000)
 * 
 * 
 */
public class BlueModulationColorFilter extends ColorFilter {

	private double precent;

	public BlueModulationColorFilter(int precent) {
		this.precent = precent;
	}

	@Override
	public int filter(int color) {
		double blue = this.rgbToCrgb(Color.blue(color)) * precent / 100000;
		blue = (blue < 0 ? 0 : (blue > 100000 ? 100000 : blue));
		final int rc = this.crgbToRgb(blue);
		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), rc);
	}

}
