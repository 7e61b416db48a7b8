/*
 * Multiplies the green channel of an ARGB color by percent/100000, so 100000 leaves it as
 * converted, then clamps to 0..100000 and converts back; other channels are kept.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * 
 * green:color green value=green * mod%
 * 
 *
 */
public class GreenModulationColorFilter extends ColorFilter {
	private double percent;
	public GreenModulationColorFilter(double percent){
		this.percent=percent;
	}
	@Override
	public int filter(int color) {
		// The unclamped percent makes the range checks necessary: percent 150000 on a converted
		// green of 80000 gives 120000, cut to 100000; a negative percent gives a value below 0,
		// raised to 0.
		double gr = rgbToCrgb(Color.green(color))*percent/100000;
		if(gr < 0){
			gr = 0;
		}else if(gr>100000){
			gr = 100000;
		}
		int green = crgbToRgb(gr);
		return Color.argb(Color.alpha(color),Color.red(color),green,
				Color.blue(color));
	}
	@Override
	public GreenModulationColorFilter clone() throws CloneNotSupportedException
	{
		return new GreenModulationColorFilter(percent);
	}
}
