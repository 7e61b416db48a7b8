/*
 * Multiplies a colour's alpha by value/100000 and leaves the RGB channels as they are.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * Scales the alpha by value/100000.
 */
public class AlphaModulationColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private int value;

	public AlphaModulationColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {
		// Alpha 200 with value 50000 gives 100; the clamp below caps values above 100000 at 255.
		double alpha = Color.alpha(color) * (value / 100000.0);
		return Color.argb((int) Math.round(Math.max(0, Math.min(255, alpha))), Color.red(color), Color.green(color), Color.blue(color));
	}

	@Override
	public AlphaModulationColorFilter clone() throws CloneNotSupportedException {
		return new AlphaModulationColorFilter(value);
	}
}
