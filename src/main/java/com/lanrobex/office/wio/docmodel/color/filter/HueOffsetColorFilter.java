/*
 * Turns a colour's hue by value sixty-thousandths of a degree, converting through HSL and back;
 * alpha is kept.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

/**
 * Turns the hue by value (1/60000 degree).
 */
public class HueOffsetColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private int value;

	public HueOffsetColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {
		HSL hsl = ColorUtils.RGB2HSL(new RGB(Color.red(color), Color.green(color), Color.blue(color)));
		// Value 5400000 is 90 degrees, so hue 300 becomes 390 and the modulo gives 30.
		double h = (hsl.getH() + value / 60000.0) % 360;
		// A negative turn can leave h below 0 after %: hue 10 turned by -30 degrees gives -20,
		// then 340.
		if (h < 0) {
			h += 360;
		}
		hsl.setH((float) h);
		RGB rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

	@Override
	public HueOffsetColorFilter clone() throws CloneNotSupportedException {
		return new HueOffsetColorFilter(value);
	}
}
