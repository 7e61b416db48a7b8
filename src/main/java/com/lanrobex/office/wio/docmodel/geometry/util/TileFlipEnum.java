package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How tiles of a picture fill are flipped, with the DrawingML name (ST_TileFlipMode).
 */
public enum TileFlipEnum {
	None("none"),
	Horizontal("x"),
	Vertical("y"),
	HorizontalVertical("xy");

	private final String val;

	TileFlipEnum(String val) {
		this.val = val;
	}

	public String Val() {
		return val;
	}
}
