package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The diagram kind of a group of shapes: the .doc diagram type (IntValue) and the VML name (StringValue).
 */
public enum ShapeGroupingType {
	Nil(-1, "nil"),
	Canvas(0, "canvas"),
	Radial(2, "radial"),
	Cycle(3, "cycle"),
	Stacked(4, "stacked"),
	Venn(5, "venn"),
	Bullseye(6, "bullseye");

	private final int intValue;

	private final String stringValue;

	ShapeGroupingType(int intValue, String stringValue) {
		this.intValue = intValue;
		this.stringValue = stringValue;
	}

	public int IntValue() {
		return intValue;
	}

	public String StringValue() {
		return stringValue;
	}
}
