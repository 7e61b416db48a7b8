/*
 * Names brush style numbers and looks them up: a static map, filled from values() when the class
 * loads, turns a number back into its constant.
 */
package com.lanrobex.mfconverter.emf.enums;

import java.util.HashMap;

public enum BrushStyleEnum {
	BS_SOLID(0), BS_NULL(1), BS_HATCHED(2), BS_PATTERN(3), BS_INDEXED(4), BS_DIBPATTERN(5), BS_DIBPATTERNPT(6),
	BS_PATTERN8X8(7), BS_DIBPATTERN8X8(8), BS_MONOPATTERN(9);

	private static HashMap<Integer, BrushStyleEnum> all = new HashMap<Integer, BrushStyleEnum>();

	static {
		for (BrushStyleEnum one : BrushStyleEnum.values()) {
			all.put(one.getVal(), one);
		}
	}

	private int val;

	private BrushStyleEnum(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	/** Null for a value with no constant. */
	public static BrushStyleEnum findByVal(int v) {
		// An unknown number such as 10 gives null, so each caller picks its own fallback.
		return all.get(v);
	}
}
