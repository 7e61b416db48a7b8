/*
 * Adds a fixed offset to the red channel of an ARGB color on the value returned by rgbToCrgb,
 * clamps the sum to 0..100000 and converts it back with crgbToRgb.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * 
 * red:color red value=red + offset%
 * 
 *
 */
public class RedOffsetColorFilter extends ColorFilter {
	private double percent;
	public RedOffsetColorFilter(double percent){
		this.percent=percent;
		// Bounding the offset to -100000..100000 does not bound the sum: 50000 plus a converted
		// red of 70000 is 120000, which filter lowers to 100000.
		if(percent< -100000){
			this.percent=-100000;
		}else if(percent > 100000){
			this.percent=100000;
		}
	}
	@Override
	public int filter(int color) {
		double re = rgbToCrgb(Color.red(color))+percent;
		if(re < 0){
			re = 0;
		}else if(re > 100000){
			re = 100000;
		}
		int red = crgbToRgb(re);
		return Color.argb(Color.alpha(color),red,Color.green(color),
				Color.blue(color));
	}
	@Override
	public RedOffsetColorFilter clone() throws CloneNotSupportedException
	{
		return new RedOffsetColorFilter(percent);
	}
}
