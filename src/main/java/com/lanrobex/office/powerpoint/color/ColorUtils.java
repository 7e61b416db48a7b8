/*
 * Converts colors between RGB and an HSL form whose hue runs 0–360 and whose saturation and
 * lightness run 0–255. HSL2RGB builds each channel with RGBFromHue, shifting the hue by +120, 0
 * and −120 for red, green and blue.
 */
package com.lanrobex.office.powerpoint.color;

public class ColorUtils {

	public static HSL RGB2HSL(RGB rgb) {

		if (rgb == null) {
			return null;
		}

		float min = Math.min(rgb.red, Math.min(rgb.blue, rgb.green));
		float max = Math.max(rgb.red, Math.max(rgb.blue, rgb.green));

		float l = (max + min) / 2;
		float h = 0;
		float s = 0;

		// Equal channels give a gray, so hue and saturation stay 0. For pure red (255,0,0):
		// l=127.5, s=256*255/255=256 (capped to 255 below), dg=db=240, so h=0.
		if (max != min) {
			s = (l < 128) ? (256 * (max - min)) / (max + min) : (256 * (max - min))
					/ (512 - max - min);

			float dr = ((max - rgb.red) * (360 / 6) + (max - min) * (360 / 2)) / (max - min);

			float dg = ((max - rgb.green) * (360 / 6) + (max - min) * (360 / 2)) / (max - min);

			float db = ((max - rgb.blue) * (360 / 6) + (max - min) * (360 / 2)) / (max - min);

			if (rgb.red == max) {
				h = db - dg;
			} else if (rgb.green == max) {
				h = 360 / 3 + dr - db;
			} else if (rgb.blue == max) {
				h = (2 * 360) / 3 + dg - dr;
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
		} else {
			s = 0;
			h = 0;
		}

		return new HSL(h, s, l);
	}

	public static RGB HSL2RGB(HSL hsl) {

		if (hsl == null) {
			return null;
		}

		float h = hsl.getH();// 0-360
		float s = hsl.getS();// 0-255
		float l = hsl.getL();// 0-255
		float r = 255, g = 255, b = 255;

		if (s == 0) {
			r = l;
			g = l;
			b = l;
		} else {
			float m1, m2;

			// m2 is the upper channel bound and m1 = 2l − m2 is the lower one; an m2 above 254 is
			// pushed to 255.
			m2 = (l < 128) ? (l * (256 + s)) / 256 : l + s - (l * s) / 256;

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

		return new RGB(Math.round(r), Math.round(g), Math.round(b));
	}

	/**
	 * Wraps h by at most one turn. The result then ramps from m1 to m2 over 0–60, holds m2 up to
	 * 180, falls back to m1 by 240 and stays at m1 after that.
	 */
	public static float RGBFromHue(float m1, float m2, float h) {
		float result;
		if (h < 0) {
			h += 360;
		}

		if (h >= 360) {
			h -= 360;
		}

		if (h < 60) {
			result = m1 + ((m2 - m1) * h) / 60;
		} else {
			if (h < 180) {
				result = m2;
			} else {
				if (h < 240) {
					result = m1 + ((m2 - m1) * (240 - h)) / 60;
				} else {
					result = m1;
				}
			}
		}

		return result;
	}
}
