package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Horizontal alignment of a floating object against its reference: the .doc posH code (flag) and the VML/DrawingML name (value).
 */
public enum HorizontalAlignment {
	Absolute(0, "absolute"),
	Left(1, "left"),
	Center(2, "center"),
	Right(3, "right"),
	Inside(4, "inside"),
	Outside(5, "outside");

	private final int flag;

	private final String value;

	HorizontalAlignment(int flag, String value) {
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
