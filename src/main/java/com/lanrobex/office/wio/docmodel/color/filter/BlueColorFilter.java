/*
 * Replaces the blue channel of an ARGB color with one fixed level built from the constructor's
 * percent, keeping alpha, red and green; the input blue is ignored.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class BlueColorFilter extends ColorFilter {
	private double percent;
	public BlueColorFilter(double percent){
		this.percent=percent;
		// Out-of-range input is clamped to 0..100000 here, so filter and clone only ever see an
		// in-range value.
		if(percent < 0){
			this.percent = 0;
		}else if(percent > 100000){
			this.percent = 100000;
		}
	}
	@Override
	public int filter(int color) {
		int b = crgbToRgb(percent);
		return Color.argb(Color.alpha(color),Color.red(color),Color.green(color),
				b);
	}
	@Override
	public BlueColorFilter clone() throws CloneNotSupportedException
	{
		return new BlueColorFilter(percent);
	}
}
