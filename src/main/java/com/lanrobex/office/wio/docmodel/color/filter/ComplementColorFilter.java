/*
 * Gives the complementary colour by turning the hue half a circle in HSL space; saturation,
 * lightness and alpha are kept.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

/**
 * The complementary colour: hue turned by 180 degrees.
 */
public class ComplementColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	public ComplementColorFilter() {
	}

	@Override
	public int filter(int color) {
		HSL hsl = ColorUtils.RGB2HSL(new RGB(Color.red(color), Color.green(color), Color.blue(color)));
		// Hue 300 becomes 480 and is wrapped to 120; the wrap keeps the hue inside 0..360 for the
		// conversion back.
		double h = hsl.getH() + 180;
		if (h >= 360) {
			h -= 360;
		}
		hsl.setH((float) h);
		RGB rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

	@Override
	public ComplementColorFilter clone() throws CloneNotSupportedException {
		return new ComplementColorFilter();
	}
}
