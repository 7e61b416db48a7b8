/*
 * Maps each border line style between its .doc brcType code and its WordprocessingML name.
 * fromValue finds a style by scanning the constants and falls back to None, so a code read from a
 * file never yields null.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

/**
 * Border line styles: the .doc brcType code (Value) and the WordprocessingML name (Desc).
 */
public enum BrcType {
	None(0, "none"),
	Single(1, "single"),
	Thick(2, "thick"),
	Double(3, "double"),
	/**
	 * Code 5 takes the name "hairline", not one built from the constant's own name, so always use
	 * Desc() for the WordprocessingML name.
	 */
	ThinSingle(5, "hairline"),
	Dotted(6, "dotted"),
	Dashed(7, "dashed"),
	DotDash(8, "dotDash"),
	DotDotDash(9, "dotDotDash"),
	Triple(10, "triple"),
	ThinThickSmallGap(11, "thinThickSmallGap"),
	ThickThinSmallGap(12, "thickThinSmallGap"),
	ThinThickThinSmallGap(13, "thinThickThinSmallGap"),
	ThinThickMediumGap(14, "thinThickMediumGap"),
	ThickThinMediumGap(15, "thickThinMediumGap"),
	ThinThickThinMediumGap(16, "thinThickThinMediumGap"),
	ThinThickLargeGap(17, "thinThickLargeGap"),
	ThickThinLargeGap(18, "thickThinLargeGap"),
	ThinThickThinLargeGap(19, "thinThickThinLargeGap"),
	Wave(20, "wave"),
	DoubleWave(21, "doubleWave"),
	DashSmallGap(22, "dashSmallGap"),
	DashDotStroked(23, "dashDotStroked"),
	ThreeDEmboss(24, "threeDEmboss"),
	ThreeDEngrave(25, "threeDEngrave"),
	Outset(26, "outset"),
	Inset(27, "inset");

	private final int value;

	private final String desc;

	BrcType(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public int Value() {
		return value;
	}

	public String Desc() {
		return desc;
	}

	/**
	 * The style of a .doc code; None for an unknown one.
	 */
	public static BrcType fromValue(int value) {
		// Each code appears once, so the first match is the only match. The scan is linear in the
		// number of styles.
		for (BrcType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		// A code with no style, such as 4 or anything above 27, comes back as None, and Value()
		// then gives 0 for it.
		return None;
	}
}
