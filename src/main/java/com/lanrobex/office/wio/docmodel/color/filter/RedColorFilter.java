/*
 * Replaces the red channel of an ARGB color with a fixed level from the constructor's percent,
 * ignoring the input red while alpha, green and blue pass through.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class RedColorFilter extends ColorFilter {
	private double percent;
	public RedColorFilter(double percent){
		this.percent=percent;
		// The clamp to 0..100000 happens once, so filter and clone rely on an already bounded
		// field.
		if(percent < 0){
			this.percent = 0;
		}else if(percent > 100000){
			this.percent = 100000;
		}
	}
	@Override
	public int filter(int color) {
		int r = crgbToRgb(percent);
		return Color.argb(Color.alpha(color),r,Color.green(color),
				Color.blue(color));
	}
	@Override
	public RedColorFilter clone() throws CloneNotSupportedException
	{
		return new RedColorFilter(percent);
	}
}
