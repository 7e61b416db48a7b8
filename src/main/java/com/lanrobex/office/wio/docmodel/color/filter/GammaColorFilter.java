/*
 * Applies the sRGB transfer curve to each channel through the linear helpers of ColorFilter; alpha
 * is kept.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * DrawingML gamma (sRGB to linear) or, when inverse, inverse gamma (linear to sRGB).
 */
public class GammaColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	private boolean inverse;

	public GammaColorFilter() {
		this(false);
	}

	public GammaColorFilter(boolean inverse) {
		this.inverse = inverse;
	}

	private int channel(int value) {
		if (inverse) {
			// Inverse: channel 128 is read as linear 0.502 and encoded to 188.
			return crgbToRgb(value * 100000 / 255.0);
		}
		// Forward: channel 128 decodes to linear 21586 of 100000, which scales back to 55.
		return (int) Math.round(rgbToCrgb(value) * 255 / 100000);
	}

	@Override
	public int filter(int color) {
		return Color.argb(Color.alpha(color), channel(Color.red(color)), channel(Color.green(color)),
				channel(Color.blue(color)));
	}

	@Override
	public GammaColorFilter clone() throws CloneNotSupportedException {
		return new GammaColorFilter(inverse);
	}
}
