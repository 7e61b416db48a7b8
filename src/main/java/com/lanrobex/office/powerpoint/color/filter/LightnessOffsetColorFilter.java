/*
 * Shifts a color's HSL lightness by an amount derived from precent, keeping its hue, saturation
 * and original alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class LightnessOffsetColorFilter extends ColorFilter {
	private float precent;
	
	public LightnessOffsetColorFilter(int precent) {
		this.precent = precent;		
	}

	@Override
	public int filter(int color) {
		HSL hsl = ColorUtils.RGB2HSL(new RGB(Color.red(color), Color.green(color), Color.blue(color)));
		
		//-255 ~ 255
		hsl.setL((float)(hsl.getL() + precent * 255.0 / 100000));
		// The shift is precent * 255 / 100000, so precent -20000 takes lightness 120 down to 69,
		// and positive precent brightens.
		RGB rgb = ColorUtils.HSL2RGB(hsl);
		
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

}
