/*
 * Mutable channel triple passed between the colour filters and ColorUtils; nothing here clamps the
 * fields to 0..255.
 */
package com.lanrobex.office.wio.docmodel.color;

/**
 * An RGB triple, each channel 0..255.
 */
public class RGB {

	public int red;

	public int green;

	public int blue;

	public RGB(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public String toString() {
		return "RGB(" + red + ", " + green + ", " + blue + ")";
	}
}
