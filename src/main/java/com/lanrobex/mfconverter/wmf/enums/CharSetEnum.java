/*
 * Lists font character sets with their numeric codes and gives a reverse lookup from code to
 * constant through a map filled once when the enum class initialises.
 */
package com.lanrobex.mfconverter.wmf.enums;

import java.util.HashMap;

public enum CharSetEnum {
	ANSI_CHARSET(0), DEFAULT_CHARSET(1), SYMBOL_CHARSET(2), MAC_CHARSET(77), SHIFTJIS_CHARSET(
			128), HANGUL_CHARSET(129), JOHAB_CHARSET(130), GB2312_CHARSET(134), CHINESEBIG5_CHARSET(
			136), GREEK_CHARSET(161), TURKISH_CHARSET(162), VIETNAMESE_CHARSET(
			163), HEBREW_CHARSET(177), ARABIC_CHARSET(178), BALTIC_CHARSET(186), RUSSIAN_CHARSET(
			204), THAI_CHARSET(222), EASTEUROPE_CHARSET(238), OEM_CHARSET(255);

	private static HashMap<Integer, CharSetEnum> all = new HashMap<Integer, CharSetEnum>();
	static {
		int listSize = CharSetEnum.values().length;
		// values() returns a new array on each call, so this loop copies the array repeatedly but
		// maps each code to its single constant.
		for (int i = 0; i < listSize; i++)
			all.put((CharSetEnum.values()[i]).getVal(), CharSetEnum.values()[i]);
	}

	/**
	 * Returns null for codes not listed, such as 3.
	 */
	public static CharSetEnum findByVal(int val) {
		return all.get(val);
	}

	private int id;

	CharSetEnum(int id) {
		this.id = id;
	}

	public int getVal() {
		return id;
	}

}
