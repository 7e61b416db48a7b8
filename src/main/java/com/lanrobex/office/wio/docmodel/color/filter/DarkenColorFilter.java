/*
 * Scales each sRGB channel by value/100000 directly, not on the linear scale that ShadeColorFilter
 * uses; alpha is kept.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * VML darken: keeps value/100000 of each channel.
 */
public class DarkenColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private float value;

	public DarkenColorFilter(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	@Override
	public int filter(int color) {
		// Value 50000 turns (200, 100, 51) into (100, 50, 26); values outside 0..100000 are
		// clamped first.
		double p = Math.max(0, Math.min(100000, value)) / 100000.0;
		return Color.argb(Color.alpha(color), (int) Math.round(Color.red(color) * p),
				(int) Math.round(Color.green(color) * p), (int) Math.round(Color.blue(color) * p));
	}

	@Override
	public DarkenColorFilter clone() throws CloneNotSupportedException {
		return new DarkenColorFilter(value);
	}
}
