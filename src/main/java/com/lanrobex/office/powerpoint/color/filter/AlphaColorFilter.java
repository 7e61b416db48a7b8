package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Replaces the alpha of the input color: the value is the opacity in 1/1000 percent
 * (0-100000), clamped; red, green and blue pass through unchanged.
 */
public class AlphaColorFilter extends ColorFilter {

	private int alpha;

	public AlphaColorFilter(int alpha) {
		this.alpha = alpha < 0 ? 0 : (alpha > 100000 ? 100000 : alpha);
	}

	@Override
	public int filter(int color) {
		int a = (int) Math.round(alpha * 255.0 / 100000.0);
		return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
	}
}
