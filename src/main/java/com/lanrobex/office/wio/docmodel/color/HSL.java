/*
 * Holds one colour as hue, saturation and lightness; the colour filters get one from
 * ColorUtils.RGB2HSL, change a single component through a setter, and pass it back to
 * ColorUtils.HSL2RGB.
 */
package com.lanrobex.office.wio.docmodel.color;

/**
 * Hue (degrees, 0..360), saturation and lightness (0..255), as ColorUtils converts them.
 */
public class HSL {

	private double h;

	private double s;

	private double l;

	public HSL(double h, double s, double l) {
		this.h = h;
		this.s = s;
		this.l = l;
	}

	public double getH() {
		return h;
	}

	public void setH(double h) {
		this.h = h;
	}

	public double getS() {
		return s;
	}

	public void setS(double s) {
		this.s = s;
	}

	public double getL() {
		return l;
	}

	public void setL(double l) {
		this.l = l;
	}

	@Override
	public String toString() {
		return "HSL(" + h + ", " + s + ", " + l + ")";
	}
}
