package com.lanrobex.office.drawing.util;

/**
 * An sRGB colour held as one ARGB int (alpha in bits 24-31, red 16-23, green 8-15, blue 0-7).
 */
public class Color {

	private final int value;

	/**
	 * Without hasAlpha the colour is opaque, whatever bits 24-31 of argb hold.
	 */
	public Color(int argb, boolean hasAlpha) {
		value = hasAlpha ? argb : 0xFF000000 | argb;
	}

	/**
	 * The three channels with alpha 0, so that getRGB gives the plain 0xRRGGBB value (the
	 * callers write it as six hex digits or as an OfficeArt colour).
	 */
	public Color(int r, int g, int b) {
		this(r, g, b, 0);
	}

	/**
	 * Each channel is taken from 0 to 255; only its low byte is kept.
	 */
	public Color(int r, int g, int b, int a) {
		value = ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
	}

	public int getRed() {
		return (value >> 16) & 0xFF;
	}

	public int getGreen() {
		return (value >> 8) & 0xFF;
	}

	public int getBlue() {
		return value & 0xFF;
	}

	/** The colour as one ARGB int. */
	public int getRGB() {
		return value;
	}
}
