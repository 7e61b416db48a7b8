/*
 * Adds value/100000 of full opacity to a colour's alpha and keeps its RGB.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * Shifts the alpha by value/100000 of full opacity.
 */
public class AlphaOffColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private int value;

	public AlphaOffColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {
		// Value 20000 adds 51, so alpha 230 becomes 281 and is clamped to 255; negative values
		// lower alpha, floored at 0.
		double alpha = Color.alpha(color) + value * 255 / 100000.0;
		return Color.argb((int) Math.round(Math.max(0, Math.min(255, alpha))), Color.red(color), Color.green(color), Color.blue(color));
	}

	@Override
	public AlphaOffColorFilter clone() throws CloneNotSupportedException {
		return new AlphaOffColorFilter(value);
	}
}
