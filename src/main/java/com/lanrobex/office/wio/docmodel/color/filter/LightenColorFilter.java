/*
 * Moves each sRGB channel toward 255 by value/100000 of the remaining distance; alpha is kept.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * VML lighten: moves each channel toward white by value/100000.
 */
public class LightenColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private float value;

	public LightenColorFilter(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	@Override
	public int filter(int color) {
		// Value 50000 turns a channel of 100 into 100 + 155 * 0.5 = 177.5, rounded to 178; values
		// outside 0..100000 are clamped first.
		double p = Math.max(0, Math.min(100000, value)) / 100000.0;
		return Color.argb(Color.alpha(color), (int) Math.round(Color.red(color) + (255 - Color.red(color)) * p),
				(int) Math.round(Color.green(color) + (255 - Color.green(color)) * p),
				(int) Math.round(Color.blue(color) + (255 - Color.blue(color)) * p));
	}

	@Override
	public LightenColorFilter clone() throws CloneNotSupportedException {
		return new LightenColorFilter(value);
	}
}
