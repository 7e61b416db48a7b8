/*
 * Holds an immutable int. create returns one of 256 pre-built instances for -128..127 and a new
 * one otherwise.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * An int value; create shares the instances of small values.
 */
public class IntProperty extends Property {

	private static final long serialVersionUID = 1L;

	private static final IntProperty[] CACHE = new IntProperty[256];

	static {
		for (int i = 0; i < CACHE.length; i++) {
			CACHE[i] = new IntProperty(i - 128);
		}
	}

	public static IntProperty create(int value) {
		if (value >= -128 && value < 128) {
			// The index is the value plus 128: -5 maps to CACHE[123] and 127 to CACHE[255].
			return CACHE[value + 128];
		}
		return new IntProperty(value);
	}

	protected final int value;

	protected IntProperty(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Property property) {
		// Requires the exact same class, so subclasses with equal values stay unequal.
		return property != null && property.getClass() == getClass() && ((IntProperty) property).value == value;
	}

	@Override
	public IntProperty clone() throws CloneNotSupportedException {
		return this;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
