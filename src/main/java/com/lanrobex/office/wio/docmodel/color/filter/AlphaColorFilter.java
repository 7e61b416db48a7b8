/*
 * Replaces a colour's alpha with a fixed amount and keeps its RGB channels.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * Sets the alpha to value/100000 of full opacity.
 */
public class AlphaColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private int value;

	public AlphaColorFilter(int value) {
		this.value = value;
	}

	public int getAlphaColorFilter() {
		return value;
	}

	@Override
	public int filter(int color) {
		// The value is clamped to 0..100000 before scaling, so 50000 gives round(127.5) = 128, and
		// values outside the range give 0 or 255.
		int alpha = (int) Math.round(Math.max(0, Math.min(100000, value)) * 255 / 100000.0);
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	@Override
	public AlphaColorFilter clone() throws CloneNotSupportedException {
		return new AlphaColorFilter(value);
	}
}
