package com.lanrobex.office.powerpoint.util;

/**
 * Word boundaries for line wrapping: a word runs up to the next separator (white space), and
 * each CJK character is a word of its own, so lines may break between any two of them.
 */
public final class TextUtils {

	private TextUtils() {
	}

	public static boolean isWordSeparator(char c) {
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}

	/**
	 * The end (exclusive) of the word that starts at pos: pos itself when pos is a separator, -1
	 * when the word runs to the end of seq.
	 */
	public static int findWordEnd(CharSequence seq, int pos) {
		int len = seq.length();
		if (pos >= len || isWordSeparator(seq.charAt(pos))) {
			return pos;
		}
		if (isIdeographic(seq.charAt(pos))) {
			return pos + 1;
		}
		for (int i = pos + 1; i < len; i++) {
			char c = seq.charAt(i);
			if (isWordSeparator(c) || isIdeographic(c)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isIdeographic(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HIRAGANA
				|| block == Character.UnicodeBlock.KATAKANA
				|| block == Character.UnicodeBlock.HANGUL_SYLLABLES
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}
}
