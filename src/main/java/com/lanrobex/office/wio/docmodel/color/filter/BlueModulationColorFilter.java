/*
 * Scales the blue channel of an ARGB color by percent/100000, clamps the product to 0..100000 and
 * converts it back, leaving alpha, red and green untouched.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * 
 * blue:color blue value=blue * mod%
 * 
 *
 */
public class BlueModulationColorFilter extends ColorFilter {
	private double percent;
	public BlueModulationColorFilter(double percent){
		this.percent=percent;
	}
	@Override
	public int filter(int color) {
		// With percent 50000 a converted blue of 60000 becomes 30000. Percent is not clamped in
		// the constructor, so values above 100000 can push blue past the top and negative values
		// give a negative product; the checks below catch both.
		double b = rgbToCrgb(Color.blue(color))*percent/100000;
		if(b < 0){
			b = 0;
		}else if(b>100000){
			b = 100000;
		}
		int bl = crgbToRgb(b);
		return Color.argb(Color.alpha(color),Color.red(color),Color.green(color),
				bl);
	}
	@Override
	public BlueModulationColorFilter clone() throws CloneNotSupportedException
	{
		return new BlueModulationColorFilter(percent);
	}
}
