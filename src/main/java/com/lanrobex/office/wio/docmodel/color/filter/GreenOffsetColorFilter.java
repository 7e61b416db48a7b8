/*
 * Adds a fixed offset to the green channel of an ARGB color, working on the value from rgbToCrgb,
 * and clamps the result to 0..100000 before crgbToRgb converts it back.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * 
 * green:color green value=green+offset%
 * 
 *
 */
public class GreenOffsetColorFilter extends ColorFilter {
	private double percent;
	public GreenOffsetColorFilter(double percent){
		this.percent=percent;
		// The offset itself is bounded to -100000..100000, but filter still clamps the sum: -40000
		// applied to a converted green of 25000 gives -15000, which becomes 0.
		if(percent< -100000){
			this.percent=-100000;
		}else if(percent > 100000){
			this.percent=100000;
		}
	}
	@Override
	public int filter(int color) {
		double gr = rgbToCrgb(Color.green(color))+percent;
		if(gr < 0){
			gr = 0;
		}else if(gr > 100000){
			gr = 100000;
		}
		int green = crgbToRgb(gr);
		return Color.argb(Color.alpha(color),Color.red(color),green,
				Color.blue(color));
	}
	@Override
	public GreenOffsetColorFilter clone() throws CloneNotSupportedException
	{
		return new GreenOffsetColorFilter(percent);
	}
}
