package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Replaces the green channel with a fixed level taken from precent, which is held to 0–100000;
 * alpha, red and blue are kept and the input green is ignored.
 */
public class GreenColorFilter extends ColorFilter {

	private double precent;

	public GreenColorFilter(int precent) {
		this.precent = precent;
		if (this.precent < 0) {
			this.precent = 0;
		} else if (this.precent > 100000) {
			this.precent = 100000;
		}
	}

	@Override
	public int filter(int color) {
		final int green = crgbToRgb(precent);
		return Color.argb(Color.alpha(color), Color.red(color), green,
				Color.blue(color));
	}

}
