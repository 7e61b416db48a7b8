package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

/**
 * The hue, luminance and saturation values of the input color are converted to
 * RGB values and it is set to the output color.
 * 
 * 
 */
public class HueColorFilter extends ColorFilter {

	private int degree;

	/**
	 * Degree is in 60000ths of a degree, clamped to 0-21600000, i.e. 0-360 degrees.
	 */
	public HueColorFilter(int degree) {
		this.degree = degree;
		if (this.degree < 0) {
			this.degree = 0;
		} else if (this.degree > 21600000) {
			this.degree = 21600000;
		}
	}

	@Override
	public int filter(int color) {
		HSL hsl = ColorUtils.RGB2HSL(new RGB(Color.red(color), Color.green(color), Color
				.blue(color)));
		// Only hue is replaced, e.g. 7200000 becomes 120 degrees; saturation and lightness keep
		// the input values.
		hsl.setH(degree / 60000.0F);
		RGB rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
