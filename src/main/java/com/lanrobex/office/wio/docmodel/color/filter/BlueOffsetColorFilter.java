/*
 * Shifts the blue channel of an ARGB color by adding a fixed offset to the value from rgbToCrgb,
 * clamping the sum to 0..100000 before crgbToRgb turns it back into a channel value.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * 
 * blue:color blue value=blue+offset%
 * 
 *
 */
public class BlueOffsetColorFilter extends ColorFilter {
	private double percent;
	public BlueOffsetColorFilter(double percent){
		this.percent=percent;
		// The offset is limited to -100000..100000, yet the sum can still leave range: 30000 added
		// to a converted blue of 80000 gives 110000, which filter clamps to 100000.
		if(percent< -100000){
			this.percent=-100000;
		}else if(percent > 100000){
			this.percent=100000;
		}
	}
	@Override
	public int filter(int color) {
		double b = rgbToCrgb(Color.blue(color))+percent;
		if(b < 0){
			b = 0;
		}else if(b > 100000){
			b = 100000;
		}
		int bl = crgbToRgb(b);
		return Color.argb(Color.alpha(color),Color.red(color),Color.green(color),
				bl);
	}
	@Override
	public BlueOffsetColorFilter clone() throws CloneNotSupportedException
	{
		return new BlueOffsetColorFilter(percent);
	}
}
