package com.lanrobex.office.wio.docmodel.color.filter;

import java.io.Serializable;

/**
 * One colour transform of a DrawingML colour (tint, shade, alpha, ...). Channel values of the
 * linear (crgb) scale run from 0 to 100000.
 */
public abstract class ColorFilter implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the ARGB colour that this transform makes of the given one.
	 */
	public abstract int filter(int color);

	/**
	 * sRGB channel 0..255 to the linear scale 0..100000.
	 */
	protected static double rgbToCrgb(int value) {
		double v = value / 255.0;
		double linear = v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
		return linear * 100000;
	}

	/**
	 * Linear channel 0..100000 back to sRGB 0..255, clamped.
	 */
	protected static int crgbToRgb(double value) {
		double v = value / 100000;
		if (v < 0) {
			v = 0;
		} else if (v > 1) {
			v = 1;
		}
		double s = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
		return (int) Math.round(s * 255);
	}

	@Override
	public ColorFilter clone() throws CloneNotSupportedException {
		return (ColorFilter) super.clone();
	}
}
