/*
 * Names mapping mode numbers 1 to 8 and turns a number back into its constant through a map built
 * from values() at class load.
 */
package com.lanrobex.mfconverter.emf.enums;

import java.util.HashMap;

public enum MapModeEnum {
	MM_TEXT(1), MM_LOMETRIC(2), MM_HIMETRIC(3), MM_LOENGLISH(4), MM_HIENGLISH(5), MM_TWIPS(6), MM_ISOTROPIC(7),
	MM_ANISOTROPIC(8);

	private static HashMap<Integer, MapModeEnum> all = new HashMap<Integer, MapModeEnum>();

	static {
		for (MapModeEnum one : MapModeEnum.values()) {
			all.put(one.getVal(), one);
		}
	}

	private int val;

	private MapModeEnum(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	/** Null for a value with no constant. */
	public static MapModeEnum findByVal(int v) {
		// Numbers outside 1 to 8, 0 included, give null.
		return all.get(v);
	}
}
