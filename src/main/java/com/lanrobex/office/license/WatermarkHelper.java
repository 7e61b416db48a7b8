/*
 * Supplies the fixed watermark texts through one shared instance; each getter returns the same
 * constant string on every call and holds no state.
 */
package com.lanrobex.office.license;

/**
 * The texts an unlicensed document view draws over the document.
 */
public final class WatermarkHelper {

	public static final WatermarkHelper INSTANCE = new WatermarkHelper();

	private WatermarkHelper() {
	}

	public String getTop1() {
		return "Unlicensed document viewer";
	}

	public String getTop2() {
		return "No valid licence key was found.";
	}

	public String getTop3() {
		return "For evaluation only.";
	}

	public String getMiddle() {
		return "UNLICENSED";
	}

	public String getBottom() {
		return "Unlicensed copy";
	}
}
