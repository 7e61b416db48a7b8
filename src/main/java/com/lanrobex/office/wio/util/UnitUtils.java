package com.lanrobex.office.wio.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Static conversion utilities between different units.
 */
public class UnitUtils {

	/**
	 * The defaults assume 96 pixels per inch: 1440 twips, 914400 EMUs and 144 half-points per
	 * inch.
	 */
	private static float sDefaultPointsPerPixel = 144f / 96;
	private static float sDefaultTwipsPerPixel = 1440f / 96;
	private static float sDefaultEmusPerPixel = 914400f / 96;

	private static float sScale = 1.0f;

	/**
	 * Uses the logical density times 160 as the effective dpi, so 1.0 density gives 160 dpi and 9
	 * twips per pixel. ydpi is read but not applied.
	 */
	public static void setScale(float scale, DisplayMetrics srcMetrics) {
		sScale = scale;
		float dpi =  srcMetrics.ydpi;
		float density = srcMetrics.density*160;

		sDefaultPointsPerPixel = 144f / density;
		sDefaultTwipsPerPixel = 1440f / density;
		sDefaultEmusPerPixel = 914400f / density;

	}

	public static float getScale() {
		return sScale;
	}

	/**
	 * A larger scale means fewer units per pixel, so the same size draws bigger.
	 */
	private static float pointsPerPixel() {
		return sDefaultPointsPerPixel / sScale;
	}

	private static float emusPerPixel() {
		return sDefaultEmusPerPixel / sScale;
	}

	private static float twipsPerPixel() {
		return sDefaultTwipsPerPixel / sScale;
	}

	private static int twipsToPixels(int twips) {
		return Math.round(twips / twipsPerPixel());
	}

	private static int pixelToTwips(int pixels) {
		return Math.round(pixels * twipsPerPixel());
	}

	///////////////////////////////////////////////////////////////////////////
	// TEXT
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Converts text size (in points) to pixels (using default ppi).
	 */
	public static int defaultTextSizeToPixels(int size) {
		// The default variants ignore the zoom scale set by setScale.
		return Math.round((float) size / sDefaultPointsPerPixel);
	}

	/**
	 * Converts text size (in points) to pixels.
	 */
	public static int textSizeToPixels(int size) {
		return Math.round((float) size / pointsPerPixel());
	}

	/**
	 * Converts text size (in pixels) to points (using default ppi).
	 */
	public static int defaultPixelsToTextSize(int size) {
		return Math.round(size * sDefaultPointsPerPixel);
	}

	///////////////////////////////////////////////////////////////////////////
	// IMAGE SIZE
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Converts image size in EMUs to pixels (using default ppi).
	 */
	public static int defaultImageSizeToPixels(int size) {
		return Math.round((float) size / sDefaultEmusPerPixel);
	}

	/**
	 * Converts image size in EMUs to pixels.
	 */
	public static int imageSizeToPixels(int size) {
		return Math.round((float) size / emusPerPixel());
	}

	public static int drawingSizeToPixels(int size) {
		return Math.round((float) size / twipsPerPixel());
	}

	/**
	 * Converts image size in pixels to EMUs (using default ppi).
	 */
	public static int defaultPixelsToImageSize(int size) {
		return Math.round(size * sDefaultEmusPerPixel);
	}

	public static int pixelsToimageSize(int size) {
		return Math.round(size * emusPerPixel());
	}

	///////////////////////////////////////////////////////////////////////////
	// PARAGRAPH INDENT
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Converts indent size from twips to pixels.
	 */
	public static int indentToPixels(int size) {
		return twipsToPixels(size);
	}

	/**
	 * Converts indent size from pixels to twips.
	 */
	public static int pixelsToIndent(int pixels) {
		return pixelToTwips(pixels);
	}

	///////////////////////////////////////////////////////////////////////////
	// LINE SPACING
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Converts 'fixed' line spacing value from twips to pixels.
	 */
	public static int fixedLineSpacingToPixels(int size) {
		return twipsToPixels(size);
	}

	/**
	 * Converts 'multi' line spacing value from 240-th of line size to a line height multiplier.
	 */
	public static float multiLineSpacingToMultiplier(int size) {
		// 240 means single spacing, so 360 gives a multiplier of 1.5.
		return (float) size / 240f;
	}

	///////////////////////////////////////////////////////////////////////////
	// PARAGRAPH SPACING
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Converts paragraph spacing (before/after) value from twips to pixels.
	 */
	public static int paraSpacingBeforeAfterToPixels(int size) {
		return twipsToPixels(size);
	}

	///////////////////////////////////////////////////////////////////////////
	// TABS
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Converts tab width from twips to pixels.
	 */
	public static int tabWidthToPixels(int size) {
		return twipsToPixels(size);
	}

	///////////////////////////////////////////////////////////////////////////
	// TABLES
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Converts cell width from twips to pixels.
	 */
	public static int cellWidthToPixels(int size) {
		return twipsToPixels(size);
	}

	/**
	 * Converts cell paddings from twips to pixels.
	 */
	public static void cellPaddingsToPixels(Rect src, Rect dst) {
		dst.set(
				twipsToPixels(src.left),
				twipsToPixels(src.top),
				twipsToPixels(src.right),
				twipsToPixels(src.bottom));
	}

	/**
	 * Converts row height from twips to pixels.
	 */
	public static int rowHeightToPixels(int size) {
		return twipsToPixels(size);
	}

	/**
	 * Converts shape units to scaled pixels.
	 * 
	 * @param wp
	 *            shape size property.
	 * @return the number of units scaled to pixels.
	 */
	public static long shapeUnitsToPixels(WidthProperty wp) {

		long size = wp.getValue();
		int units = wp.getType();
		switch (units) {
		// EMUs
		case 3:
			size = Math.round(size / emusPerPixel());
			break;
		// twips
		case 2:
			size = Math.round(size / twipsPerPixel());
			break;
		// points scaled by 100000
		case 4: {
			// This divides by 100000 before rounding to whole pixels.
			size = Math.round(size / (pointsPerPixel() * 100000.0));
			break;
		}
		}

		return size;

	}

	/**
	 * Converts scaled pixels to shape units.
	 *
	 * @return the size in the given shape units.
	 */
	public static long shapePixelsToUnits(int units, double size) {

		switch (units) {
		// EMUs
		case 3:
			size = Math.round(size * emusPerPixel());
			break;
		// twips
		case 2:
			size = Math.round(size * twipsPerPixel());
			break;
		// points scaled by 100000
		case 4: {
			size *= 100000;
			size = Math.round(size * pointsPerPixel());
			break;
		}
		// pixels
		case 5:
			break;
		}

		return (long) size;

	}
}
