package com.lanrobex.office;

/**
 * Conversions between Office's English Metric Units (914400 to the inch) and screen pixels.
 */
public final class Units {

	public static final int EMU_PER_INCH = 914400;

	private Units() {
	}

	public static float emusToPx(double emus, double dpi) {
		return (float) (emus * dpi / EMU_PER_INCH);
	}

	public static long pxToEmus(double px, double dpi) {
		return Math.round(px * EMU_PER_INCH / dpi);
	}
}
