package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Which sides of a shape text wraps on: the .doc wrap code (flag) and the VML/DrawingML name (value).
 */
public enum TextWrappingSide {
	BothSides(0, "bothsides"),
	Both(0, "both"),
	Left(1, "left"),
	Right(2, "right"),
	Largest(3, "largest");

	private final int flag;

	private final String value;

	TextWrappingSide(int flag, String value) {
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
