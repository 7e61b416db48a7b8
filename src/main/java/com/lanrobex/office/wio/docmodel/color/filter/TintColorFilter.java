/*
 * Moves each linear channel toward white, keeping value/100000 of its distance from white; alpha
 * is kept.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * Lightens toward white: value/100000 of the colour is kept on the linear scale.
 */
public class TintColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private int value;

	public TintColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {
		// A value outside 0..100000 leaves the colour unchanged.
		if (value < 0 || value > 100000) {
			return color;
		}
		double p = value / 100000.0;
		// Value 100000 keeps the colour and 0 gives white; black tinted by 50000 reaches linear
		// 50000, encoded as 188.
		return Color.argb(Color.alpha(color), crgbToRgb(100000 - (100000 - rgbToCrgb(Color.red(color))) * p),
				crgbToRgb(100000 - (100000 - rgbToCrgb(Color.green(color))) * p),
				crgbToRgb(100000 - (100000 - rgbToCrgb(Color.blue(color))) * p));
	}

	@Override
	public TintColorFilter clone() throws CloneNotSupportedException {
		return new TintColorFilter(value);
	}
}
