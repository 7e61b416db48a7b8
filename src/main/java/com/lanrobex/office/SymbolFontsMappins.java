package com.lanrobex.office;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the characters of the symbol fonts (Symbol, Wingdings) that list bullets are written in to
 * the Unicode characters that look the same, so that a bullet shows in any font. Symbol-font text
 * is stored either as the font's own code (0x20-0xFF) or in the private use area at 0xF020-0xF0FF.
 */
public final class SymbolFontsMappins {

	private static final Map<Character, Character> SYMBOL = new HashMap<Character, Character>();
	private static final Map<Character, Character> WINGDINGS = new HashMap<Character, Character>();

	static {
		SYMBOL.put((char) 0xB7, '\u2022'); // bullet
		SYMBOL.put((char) 0xA7, '\u2663'); // club
		SYMBOL.put((char) 0xA8, '\u2666'); // diamond
		SYMBOL.put((char) 0xA9, '\u2665'); // heart
		SYMBOL.put((char) 0xAA, '\u2660'); // spade
		SYMBOL.put((char) 0xAB, '\u2194'); // arrow left-right
		SYMBOL.put((char) 0xAE, '\u2192'); // arrow right
		SYMBOL.put((char) 0xB0, '\u00B0'); // degree
		SYMBOL.put((char) 0xB1, '\u00B1'); // plus-minus
		SYMBOL.put((char) 0xD7, '\u22C5'); // dot operator
		SYMBOL.put((char) 0xE0, '\u25CA'); // lozenge
		SYMBOL.put((char) 0x2D, '\u2212'); // minus

		WINGDINGS.put((char) 0x9F, '\u2022'); // bullet
		WINGDINGS.put((char) 0xA7, '\u25AA'); // small black square
		WINGDINGS.put((char) 0xA8, '\u25FB'); // white square
		WINGDINGS.put((char) 0x6C, '\u25CF'); // black circle
		WINGDINGS.put((char) 0x6D, '\u274D'); // shadowed circle
		WINGDINGS.put((char) 0x6E, '\u25A0'); // black square
		WINGDINGS.put((char) 0x6F, '\u25A1'); // white square
		WINGDINGS.put((char) 0x71, '\u2751'); // shadowed square
		WINGDINGS.put((char) 0x75, '\u25C6'); // black diamond
		WINGDINGS.put((char) 0x76, '\u2756'); // diamond minus white X
		WINGDINGS.put((char) 0x77, '\u2B25'); // small black diamond
		WINGDINGS.put((char) 0xD8, '\u27A2'); // arrowhead
		WINGDINGS.put((char) 0xE0, '\u2794'); // heavy arrow
		WINGDINGS.put((char) 0xE8, '\u2794'); // heavy arrow
		WINGDINGS.put((char) 0xF0, '\u21E8'); // white arrow
		WINGDINGS.put((char) 0xFC, '\u2714'); // check mark
		WINGDINGS.put((char) 0xFB, '\u2718'); // ballot x
		WINGDINGS.put((char) 0xFE, '\u2611'); // checked box
		WINGDINGS.put((char) 0x4A, '\u263A'); // smiley
		WINGDINGS.put((char) 0xAB, '\u2605'); // star
	}

	private SymbolFontsMappins() {
	}

	/**
	 * The text with the font's symbol characters replaced by their Unicode look-alikes; text of
	 * another font, or a character the tables do not hold, is kept (a private-use one as its font
	 * code).
	 */
	public static String convertString(String text, String fontName) {
		if (text == null || fontName == null) {
			return text;
		}
		String font = fontName.trim().toLowerCase();
		Map<Character, Character> table;
		if (font.startsWith("symbol")) {
			table = SYMBOL;
		} else if (font.startsWith("wingdings")) {
			table = WINGDINGS;
		} else {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char code = c >= 0xF000 && c <= 0xF0FF ? (char) (c - 0xF000) : c;
			Character mapped = table.get(code);
			sb.append(mapped != null ? mapped.charValue() : code);
		}
		return sb.toString();
	}
}
