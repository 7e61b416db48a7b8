package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Where in a rectangle something is anchored, with its DrawingML name (ST_RectAlignment).
 */
public enum RectangleAlignment {
	TopLeft("tl"),
	Top("t"),
	TopRight("tr"),
	Left("l"),
	Center("ctr"),
	Right("r"),
	BottomLeft("bl"),
	Bottom("b"),
	BottomRight("br");

	private final String val;

	RectangleAlignment(String val) {
		this.val = val;
	}

	public String Val() {
		return val;
	}
}
