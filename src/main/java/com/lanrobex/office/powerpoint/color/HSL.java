package com.lanrobex.office.powerpoint.color;

/**
 * A color as hue (degrees 0-360), saturation and lightness (each on a 0-255 scale), as
 * ColorUtils converts it.
 */
public class HSL {

	private float h;
	private float s;
	private float l;

	public HSL(float h, float s, float l) {
		this.h = h;
		this.s = s;
		this.l = l;
	}

	public float getH() {
		return h;
	}

	public void setH(float h) {
		this.h = h;
	}

	public float getS() {
		return s;
	}

	public void setS(float s) {
		this.s = s;
	}

	public float getL() {
		return l;
	}

	public void setL(float l) {
		this.l = l;
	}
}
