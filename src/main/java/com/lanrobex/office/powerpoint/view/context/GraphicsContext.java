package com.lanrobex.office.powerpoint.view.context;

import com.lanrobex.office.Units;

/**
 * The state shapes are measured and drawn with: the screen's DPI, the zoom scale laid over it, and
 * the font the text getters set for the span being drawn. Lengths of the model are EMUs (914400 to
 * the inch) or points; the display DPI is the screen DPI times the scale.
 */
public abstract class GraphicsContext {

	private float scale = 1.0f;
	private final Font font = new Font();

	/**
	 * The DPI of the screen the slides are shown on, without zoom.
	 */
	public abstract float getScreenDPI();

	/**
	 * The DPI slides are drawn at: the screen DPI times the zoom scale.
	 */
	public float getDisplayDPI() {
		return getScreenDPI() * scale;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Pixels at the display DPI of a length in EMUs, rounded to whole pixels.
	 */
	public float getPixelInEMUS(double emus) {
		return Math.round(Units.emusToPx(emus, getDisplayDPI()));
	}

	/**
	 * Pixels at the display DPI of a length in EMUs, unrounded (for line widths below a pixel).
	 */
	public float getPixelInEMUSExtract(double emus) {
		return Units.emusToPx(emus, getDisplayDPI());
	}

	/**
	 * Pixels at the screen DPI of a length in EMUs, as if the scale were 1.
	 */
	public float getScreenPixelInEMUS(double emus) {
		return Math.round(Units.emusToPx(emus, getScreenDPI()));
	}

	/**
	 * Pixels at the display DPI of a length in points (72 to the inch).
	 */
	public float getPixelInPoint(double points) {
		return (float) (points * getDisplayDPI() / 72.0);
	}

	/**
	 * EMUs of a length in pixels at the display DPI.
	 */
	public int getEMUSInPixel(double pixels) {
		return (int) Units.pxToEmus(pixels, getDisplayDPI());
	}

	/**
	 * The font the span getters last set.
	 */
	public Font getFont() {
		return font;
	}
}
