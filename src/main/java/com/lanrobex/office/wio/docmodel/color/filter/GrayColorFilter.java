/*
 * Replaces a colour by a grey of the same weighted luma and keeps its alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * The grey of equal luminance.
 */
public class GrayColorFilter extends ColorFilter {

	private static final long serialVersionUID = 1L;

	public GrayColorFilter() {
	}

	@Override
	public int filter(int color) {
		// With weights 0.299, 0.587 and 0.114, pure red (255, 0, 0) becomes grey 76.
		int gray = (int) Math.round(0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color));
		return Color.argb(Color.alpha(color), gray, gray, gray);
	}

	@Override
	public GrayColorFilter clone() throws CloneNotSupportedException {
		return new GrayColorFilter();
	}
}
