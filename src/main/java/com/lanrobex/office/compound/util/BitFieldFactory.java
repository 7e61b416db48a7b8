/*
 * Caches BitField objects by mask, so each mask maps to one shared instance.
 */
package com.lanrobex.office.compound.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one BitField per mask.
 */
public class BitFieldFactory {

	private static final Map<Integer, BitField> instances = new HashMap<Integer, BitField>();

	private BitFieldFactory() {
	}

	/**
	 * Synchronized, so concurrent callers get the same instance; the cache never shrinks.
	 */
	public static synchronized BitField getInstance(int mask) {
		BitField field = instances.get(mask);
		if (field == null) {
			field = new BitField(mask);
			instances.put(mask, field);
		}
		return field;
	}
}
