/*
 * Converts between RGB with channels in 0 to 255 and HSL with hue in degrees [0,360) and
 * saturation and lightness on a 0 to 255 scale. HSL2RGB rebuilds each channel through RGBFromHue
 * at hue offsets of +120, 0 and -120 degrees.
 */
package com.lanrobex.office.wio.docmodel.color;

public class ColorUtils {

	/**
	 * 颜色之间的转换。主要是RGB和HSL之间的转换
	 */
	/**
	 * RGB为红色、绿色、蓝色，HSL为色相、饱和度和亮度
	 */
	public static HSL RGB2HSL(RGB rgb) {
		if (rgb == null)
			return null;

		double h = 0;
		double s = Double.NaN;
		double l = Double.NaN;

		double rgb_min = Math.min(rgb.red, Math.min(rgb.blue, rgb.green));
		double rgb_max = Math.max(rgb.red, Math.max(rgb.blue, rgb.green));

		double rgb_diff = rgb_max - rgb_min;
		double rgb_sum = rgb_max + rgb_min;
		/* lightness */
		l = rgb_sum / 2;

		if (rgb_diff == 0) {
			/* r = g = b */
			h = 0;
			s = 0;
		} else {
			// Example, pure red (255,0,0): min 0, max 255, so l=127.5, and s=256*255/255=256,
			// which is clamped to 255 further down.
			if (l < 128) {
				s = 256 * rgb_diff / (rgb_sum);
			} else {
				s = 256 * rgb_diff / (512 - rgb_max - rgb_min);
			}

			/* determine hue */
			double rnorm = (rgb_max - rgb.red) * 360 / 6 + 360 / 2 * rgb_diff;
			double gnorm = (rgb_max - rgb.green) * 360 / 6 + 360 / 2 * rgb_diff;
			double bnorm = (rgb_max - rgb.blue) * 360 / 6 + 360 / 2 * rgb_diff;
			/* normalize for use with base 360 */
			rnorm /= rgb_diff;
			gnorm /= rgb_diff;
			bnorm /= rgb_diff;
			if (rgb.red == rgb_max) {
				h = bnorm - gnorm;
			} else if (rgb.green == rgb_max) {
				h = rnorm + 360 / 3 - bnorm;
			} else if (rgb.blue == rgb_max) {
				h = gnorm + 2 * 360 / 3 - rnorm;
			}
			if (h < 0) {
				h += 360;
			}
			if (h >= 360) {
				h -= 360;
			}
			if (l >= 256) {
				l = 255;
			}
			if (s >= 256) {
				s = 255;
			}
		}
		return new HSL(h, s, l);
	}

	/* All rgb values are [0,255], l is [0,256) */
	public static RGB HSL2RGB(HSL hsl) {
		if (hsl == null)
			return null;

		double r = Double.NaN;
		double g = Double.NaN;
		double b = Double.NaN;

		double l = hsl.getL();
		double s = hsl.getS();
		double h = hsl.getH();

		if (s == 0) {
			r = l;
			b = l;
			g = l;
		} else {
			double m1, m2;
			// Reversing red (h=0, s=255, l=127.5): m2=127.5*511/256≈254.5, snapped to 255, so m1=0
			// and the hues 120, 0 and -120 give channels 255, 0 and 0.
			if (l < 128) {
				m2 = (l * (256 + s)) / 256;
			} else {
				m2 = l + s - (l * s) / 256;
			}
			/* Round rather than floor */
			if (m2 > 255) {
				m2 = Math.round(m2);
			}
			if (m2 > 254) {
				m2 = 255;
			}
			m1 = 2 * l - m2;
			r = RGBFromHue(m1, m2, h + 120);
			g = RGBFromHue(m1, m2, h);
			b = RGBFromHue(m1, m2, h - 120);
		}
		if (r < 0) {
			r = 0;
		}
		if (r > 255) {
			r = 255;
		}
		if (g < 0) {
			g = 0;
		}
		if (g > 255) {
			g = 255;
		}
		if (b < 0) {
			b = 0;
		}
		if (b > 255) {
			b = 255;
		}
		return new RGB((int) Math.round(r), (int) Math.round(g), (int) Math.round(b));
	}

	/**
	 * Wraps h only once, so it expects h in [-360,720); it then ramps from m1 to m2 over 0 to 60,
	 * holds m2 up to 180, ramps back down by 240 and stays at m1.
	 */
	public static double RGBFromHue(double m1, double m2, double h) {
		if (h < 0) {
			h += 360;
		}
		if (h >= 360) {
			h -= 360;
		}

		if (h < 360 / 6) {
			return (m1 + (m2 - m1) * h / (360 / 6));
		} else if (h < 180) {
			return (m2);
		} else if (h < 360 * 2 / 3) {
			return (m1 + (m2 - m1) * (360 * 2 / 3 - h) / (360 / 6));
		} else {
			return (m1);
		}
	}

}
