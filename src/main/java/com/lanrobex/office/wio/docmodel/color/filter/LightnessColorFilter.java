/*
 * Sets a colour's HSL lightness to a fixed amount and keeps its hue, saturation and alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

/**
 * Sets the lightness to value/100000.
 */
public class LightnessColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private int value;

	public LightnessColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {
		HSL hsl = ColorUtils.RGB2HSL(new RGB(Color.red(color), Color.green(color), Color.blue(color)));
		// Lightness is on the 0..255 scale of HSL, so value 50000 gives 127.5; results are clamped
		// to 0..255.
		hsl.setL((float) Math.max(0, Math.min(255, value * 255.0 / 100000)));
		RGB rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

	@Override
	public LightnessColorFilter clone() throws CloneNotSupportedException {
		return new LightnessColorFilter(value);
	}
}
