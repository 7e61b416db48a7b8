package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Replaces the red channel with a fixed level taken from precent, which is held to 0–100000;
 * alpha, green and blue are kept and the input red is ignored.
 */
public class RedColorFilter extends ColorFilter {

	private double precent;

	public RedColorFilter(int precent) {
		this.precent = precent;
		if (this.precent < 0) {
			this.precent = 0;
		} else if (this.precent > 100000) {
			this.precent = 100000;
		}
	}

	@Override
	public int filter(int color) {
		final int red = this.crgbToRgb(precent);
		return Color.argb(Color.alpha(color), red, Color.green(color),
				Color.blue(color));
	}

}
