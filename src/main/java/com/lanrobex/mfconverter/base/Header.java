package com.lanrobex.mfconverter.base;

import android.graphics.Rect;

/**
 * A metafile's header: the picture bounds in its logical units and the units per inch (0 when the
 * header gives none).
 */
public class Header {

	private final Rect bounds;
	private final int inchSize;

	public Header(Rect bounds, int inchSize) {
		this.bounds = bounds;
		this.inchSize = inchSize;
	}

	public Rect getBounds() {
		return bounds;
	}

	public int getInchSize() {
		return inchSize;
	}
}
