package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Vertical alignment of a floating object against its reference: the .doc posV code (flag) and the VML/DrawingML name (value).
 */
public enum VerticalAlignment {
	Absolute(0, "absolute"),
	Top(1, "top"),
	Center(2, "center"),
	Bottom(3, "bottom"),
	Inside(4, "inside"),
	Outside(5, "outside");

	private final int flag;

	private final String value;

	VerticalAlignment(int flag, String value) {
		this.flag = flag;
		this.value = value;
	}

	public int flag() {
		return flag;
	}

	public String value() {
		return value;
	}
}
