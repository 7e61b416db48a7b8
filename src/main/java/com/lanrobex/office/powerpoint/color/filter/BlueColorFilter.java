package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Replaces the blue channel with a fixed level taken from precent, which is held to 0–100000;
 * alpha, red and green are kept and the input blue is ignored.
 */
public class BlueColorFilter extends ColorFilter {

	private double precent;

	public BlueColorFilter(int precent) {
		this.precent = precent;
		if (this.precent < 0) {
			this.precent = 0;
		} else if (this.precent > 100000) {
			this.precent = 100000;
		}
	}

	@Override
	public int filter(int color) {
		final int blue = crgbToRgb(precent);
		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), blue);
	}

}
