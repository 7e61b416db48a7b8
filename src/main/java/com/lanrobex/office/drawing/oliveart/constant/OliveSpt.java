package com.lanrobex.office.drawing.oliveart.constant;

/**
 * OfficeArt shape types (the spt of a shape record).
 */
public class OliveSpt {

	public static final int NOT_PRIMITIVE = 0;

	public static final int PICTURE_FRAME = 75;

	public static final int TEXT_BOX = 202;

	private OliveSpt() {
	}

	/**
	 * The preset geometry name of an OfficeArt shape name: "msosptRoundRectangle" or "Round
	 * Rectangle" gives "RoundRectangle", the form the preset shape builder looks up.
	 */
	public static String formatShapeName(String shapeName) {
		if (shapeName == null) {
			return null;
		}
		String name = shapeName.replace(" ", "");
		if (name.startsWith("msospt")) {
			name = name.substring(6);
		}
		if (name.length() == 0) {
			return name;
		}
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}
}
