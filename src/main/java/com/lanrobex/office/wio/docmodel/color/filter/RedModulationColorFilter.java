/*
 * Scales the red channel of an ARGB color by percent/100000, clamps the product to 0..100000 and
 * converts it back; alpha, green and blue are unchanged.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * 
 * red:color red value=red * mod%
 * 
 *
 */
public class RedModulationColorFilter extends ColorFilter {
	private double percent;
	public RedModulationColorFilter(double percent){
		this.percent=percent;
	}
	@Override
	public int filter(int color) {
		// Percent 25000 turns a converted red of 80000 into 20000. The constructor does not clamp
		// percent, so these checks are what keep large or negative factors in range.
		double re = rgbToCrgb(Color.red(color))*percent/100000;
		if(re < 0){
			re = 0;
		}else if(re>100000){
			re = 100000;
		}
		int red = crgbToRgb(re);
		return Color.argb(Color.alpha(color),red,Color.green(color),
				Color.blue(color));
	}
	@Override
	public RedModulationColorFilter clone() throws CloneNotSupportedException
	{
		return new RedModulationColorFilter(percent);
	}
}
