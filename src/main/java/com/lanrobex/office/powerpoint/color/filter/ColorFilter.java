package com.lanrobex.office.powerpoint.color.filter;

/**
 * A DrawingML color transform: filter maps an ARGB color to the transformed one. Channel
 * arithmetic is done in linear RGB scaled to 0-100000 (rgbToCrgb), then converted back to
 * 0-255 sRGB (crgbToRgb).
 */
public abstract class ColorFilter {

	public abstract int filter(int color);

	/**
	 * An sRGB channel (0-255) as linear RGB on a 0-100000 scale.
	 */
	protected double rgbToCrgb(int value) {
		double v = value / 255.0;
		double linear = (v <= 0.04045) ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
		return linear * 100000.0;
	}

	/**
	 * A linear RGB channel on a 0-100000 scale as sRGB 0-255, clamped.
	 */
	protected int crgbToRgb(double value) {
		double v = value / 100000.0;
		if (v <= 0) {
			return 0;
		}
		if (v >= 1) {
			return 255;
		}
		double s = (v <= 0.0031308) ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
		return (int) Math.round(s * 255.0);
	}
}
