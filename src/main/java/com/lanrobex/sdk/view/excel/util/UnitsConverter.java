/*
 * Pixels per point are dpi divided by 72 times the zoom fraction, and a twip is a twentieth of a
 * point. At 160 dpi and 100%, 300 twips are 15 points, 33.3, so 33 pixels.
 */
package com.lanrobex.sdk.view.excel.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts sheet units (twips, points) to screen pixels at the display's density and the view's
 * zoom, and back.
 */
public class UnitsConverter {

	private static final int TWIPS_PER_POINT = 20;
	private static final float POINTS_PER_INCH = 72f;

	private final float dpi;
	private int zoomPercent = 100;

	public UnitsConverter(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A density of 0 or less falls back to the platform default.
		dpi = metrics.densityDpi > 0 ? metrics.densityDpi : DisplayMetrics.DENSITY_DEFAULT;
	}

	public void setZoom(int percent) {
		// Zero or negative zoom resets to 100%.
		zoomPercent = percent > 0 ? percent : 100;
	}

	public int getZoom() {
		return zoomPercent;
	}

	private float pixelsPerPoint() {
		return dpi / POINTS_PER_INCH * zoomPercent / 100f;
	}

	public int twipsToPixels(int twips) {
		return Math.round(twips / (float) TWIPS_PER_POINT * pixelsPerPoint());
	}

	public int pixelsToTwips(int pixels) {
		// Rounding loses precision: at 160 dpi, 33 pixels give 297 twips, not 300.
		return Math.round(pixels / pixelsPerPoint() * TWIPS_PER_POINT);
	}

	public int fontHeightFromPoints(float points) {
		return Math.round(points * pixelsPerPoint());
	}
}
