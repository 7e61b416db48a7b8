/*
 * Maps each DrawingML preset colour to its 24-bit RGB value. getARGB adds full alpha for drawing,
 * and getColor turns a name read from a file into RGB after folding case and common abbreviations,
 * by a linear scan of all constants. Some constants share a value (aqua and cyan, fuchsia and
 * magenta), so an RGB value does not identify one name.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.util.Locale;

/**
 * The DrawingML preset colours (ST_PresetColorVal) with their RGB values.
 */
public enum PresetColorEnum {
	aliceBlue(0xF0F8FF),
	antiqueWhite(0xFAEBD7),
	aqua(0x00FFFF),
	aquamarine(0x7FFFD4),
	azure(0xF0FFFF),
	beige(0xF5F5DC),
	bisque(0xFFE4C4),
	black(0x000000),
	blanchedAlmond(0xFFEBCD),
	blue(0x0000FF),
	blueViolet(0x8A2BE2),
	brown(0xA52A2A),
	burlyWood(0xDEB887),
	cadetBlue(0x5F9EA0),
	chartreuse(0x7FFF00),
	chocolate(0xD2691E),
	coral(0xFF7F50),
	cornflowerBlue(0x6495ED),
	cornsilk(0xFFF8DC),
	crimson(0xDC143C),
	cyan(0x00FFFF),
	darkBlue(0x00008B),
	darkCyan(0x008B8B),
	darkGoldenrod(0xB8860B),
	darkGray(0xA9A9A9),
	darkGreen(0x006400),
	darkKhaki(0xBDB76B),
	darkMagenta(0x8B008B),
	darkOliveGreen(0x556B2F),
	darkOrange(0xFF8C00),
	darkOrchid(0x9932CC),
	darkRed(0x8B0000),
	darkSalmon(0xE9967A),
	darkSeaGreen(0x8FBC8F),
	darkSlateBlue(0x483D8B),
	darkSlateGray(0x2F4F4F),
	darkTurquoise(0x00CED1),
	darkViolet(0x9400D3),
	deepPink(0xFF1493),
	deepSkyBlue(0x00BFFF),
	dimGray(0x696969),
	dodgerBlue(0x1E90FF),
	firebrick(0xB22222),
	floralWhite(0xFFFAF0),
	forestGreen(0x228B22),
	fuchsia(0xFF00FF),
	gainsboro(0xDCDCDC),
	ghostWhite(0xF8F8FF),
	gold(0xFFD700),
	goldenrod(0xDAA520),
	gray(0x808080),
	green(0x008000),
	greenYellow(0xADFF2F),
	honeydew(0xF0FFF0),
	hotPink(0xFF69B4),
	indianRed(0xCD5C5C),
	indigo(0x4B0082),
	ivory(0xFFFFF0),
	khaki(0xF0E68C),
	lavender(0xE6E6FA),
	lavenderBlush(0xFFF0F5),
	lawnGreen(0x7CFC00),
	lemonChiffon(0xFFFACD),
	lightBlue(0xADD8E6),
	lightCoral(0xF08080),
	lightCyan(0xE0FFFF),
	lightGoldenrodYellow(0xFAFAD2),
	lightGray(0xD3D3D3),
	lightGreen(0x90EE90),
	lightPink(0xFFB6C1),
	lightSalmon(0xFFA07A),
	lightSeaGreen(0x20B2AA),
	lightSkyBlue(0x87CEFA),
	lightSlateGray(0x778899),
	lightSteelBlue(0xB0C4DE),
	lightYellow(0xFFFFE0),
	lime(0x00FF00),
	limeGreen(0x32CD32),
	linen(0xFAF0E6),
	magenta(0xFF00FF),
	maroon(0x800000),
	medAquamarine(0x66CDAA),
	medBlue(0x0000CD),
	medOrchid(0xBA55D3),
	medPurple(0x9370DB),
	medSeaGreen(0x3CB371),
	medSlateBlue(0x7B68EE),
	medSpringGreen(0x00FA9A),
	medTurquoise(0x48D1CC),
	medVioletRed(0xC71585),
	midnightBlue(0x191970),
	mintCream(0xF5FFFA),
	mistyRose(0xFFE4E1),
	moccasin(0xFFE4B5),
	navajoWhite(0xFFDEAD),
	navy(0x000080),
	oldLace(0xFDF5E6),
	olive(0x808000),
	oliveDrab(0x6B8E23),
	orange(0xFFA500),
	orangeRed(0xFF4500),
	orchid(0xDA70D6),
	paleGoldenrod(0xEEE8AA),
	paleGreen(0x98FB98),
	paleTurquoise(0xAFEEEE),
	paleVioletRed(0xDB7093),
	papayaWhip(0xFFEFD5),
	peachPuff(0xFFDAB9),
	peru(0xCD853F),
	pink(0xFFC0CB),
	plum(0xDDA0DD),
	powderBlue(0xB0E0E6),
	purple(0x800080),
	red(0xFF0000),
	rosyBrown(0xBC8F8F),
	royalBlue(0x4169E1),
	saddleBrown(0x8B4513),
	salmon(0xFA8072),
	sandyBrown(0xF4A460),
	seaGreen(0x2E8B57),
	seaShell(0xFFF5EE),
	sienna(0xA0522D),
	silver(0xC0C0C0),
	skyBlue(0x87CEEB),
	slateBlue(0x6A5ACD),
	slateGray(0x708090),
	snow(0xFFFAFA),
	springGreen(0x00FF7F),
	steelBlue(0x4682B4),
	tan(0xD2B48C),
	teal(0x008080),
	thistle(0xD8BFD8),
	tomato(0xFF6347),
	turquoise(0x40E0D0),
	violet(0xEE82EE),
	wheat(0xF5DEB3),
	white(0xFFFFFF),
	whiteSmoke(0xF5F5F5),
	yellow(0xFFFF00),
	yellowGreen(0x9ACD32);

	/**
	 * 0xRRGGBB with no alpha byte; the top byte is zero for every constant in the table.
	 */
	private final int rgb;

	PresetColorEnum(int rgb) {
		this.rgb = rgb;
	}

	/**
	 * Opaque ARGB of the preset.
	 */
	public int getARGB() {
		// ORing in the alpha byte turns aliceBlue's 0xF0F8FF into 0xFFF0F8FF.
		return 0xff000000 | rgb;
	}

	/**
	 * RGB (0xRRGGBB) of a preset named as in DrawingML or VML ("red", "darkBlue", "dkBlue",
	 * "mediumBlue"), case ignored; black for an unknown name.
	 */
	public static int getColor(String name) {
		// A null name gives 0, the same as an unknown name, so a caller cannot tell either case
		// from black.
		if (name == null) {
			return 0;
		}
		// Trimming and lower-casing with a fixed locale keeps the match independent of the device
		// language; constant names are lower-cased the same way below.
		String key = name.trim().toLowerCase(Locale.US);
		// At most one prefix is rewritten, checked in this order: "dkBlue" becomes "darkblue",
		// "ltGray" becomes "lightgray", and "mediumSeaGreen" becomes "medseagreen" to match the
		// short med names.
		if (key.startsWith("dk")) {
			key = "dark" + key.substring(2);
		} else if (key.startsWith("lt")) {
			key = "light" + key.substring(2);
		} else if (key.startsWith("medium")) {
			key = "med" + key.substring(6);
		}
		// Grey is accepted anywhere in the name, so "DarkGrey" ends as "darkgray".
		key = key.replace("grey", "gray");
		// Compares against every constant in declaration order and returns the first equal name.
		for (PresetColorEnum preset : values()) {
			if (preset.name().toLowerCase(Locale.US).equals(key)) {
				return preset.rgb;
			}
		}
		return 0;
	}
}
