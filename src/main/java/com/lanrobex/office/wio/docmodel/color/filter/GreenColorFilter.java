/*
 * Replaces the green channel of an ARGB color with a fixed level taken from the constructor's
 * percent, whatever the input green was; alpha, red and blue pass through.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class GreenColorFilter extends ColorFilter {
	private double percent;
	public GreenColorFilter(double percent){
		this.percent=percent;
		// Clamping once at construction keeps the stored percent within 0..100000 for filter and
		// for the copy made by clone.
		if(percent < 0){
			this.percent = 0;
		}else if(percent > 100000){
			this.percent = 100000;
		}
	}
	@Override
	public int filter(int color) {
		int g = crgbToRgb(percent);
		return Color.argb(Color.alpha(color),Color.red(color),g,
				Color.blue(color));
	}
	@Override
	public GreenColorFilter clone() throws CloneNotSupportedException
	{
		return new GreenColorFilter(percent);
	}
}
