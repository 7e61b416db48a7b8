package com.lanrobex.office.word.geometry;

import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;

/**
 * The colour filters that shade a path's fill lighter or darker than the shape's fill.
 */
public class PathShader {

	public static final PathShader INSTANCE = new PathShader();

	private final ColorFilter lighten = new LightingColorFilter(0x999999, 0x666666);
	private final ColorFilter lightenLess = new LightingColorFilter(0xCCCCCC, 0x333333);
	private final ColorFilter darken = new LightingColorFilter(0x999999, 0);
	private final ColorFilter darkenLess = new LightingColorFilter(0xCCCCCC, 0);

	private PathShader() {
	}

	/**
	 * @return the filter for the path's fill, or null when the shape's fill is used unchanged
	 */
	public ColorFilter getPathFillFilter(CommonPath.Fill fill) {
		switch (fill) {
		case Lighten:
			return lighten;
		case LightenLess:
			return lightenLess;
		case Darken:
			return darken;
		case DarkenLess:
			return darkenLess;
		default:
			return null;
		}
	}
}
