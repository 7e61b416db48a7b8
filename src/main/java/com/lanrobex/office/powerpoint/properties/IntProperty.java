/*
 * Wraps an int as a property that compares by the number, not by identity.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * Property that holds an int; create() shares the instances of small values.
 */
public class IntProperty implements Property {
	private static final long serialVersionUID = 1L;

	/**
	 * Instances for 0 through 31 are made once here. create(5) returns the shared one, while
	 * create(32) or create(-1) allocates a new one.
	 */
	private static final IntProperty[] SMALL = new IntProperty[32];

	static {
		for (int i = 0; i < SMALL.length; i++) {
			SMALL[i] = new IntProperty(i);
		}
	}

	private final int value;

	public IntProperty(int value) {
		this.value = value;
	}

	public static IntProperty create(int value) {
		return (value >= 0 && value < SMALL.length) ? SMALL[value] : new IntProperty(value);
	}

	public int getValue() {
		return value;
	}

	/**
	 * Comparing by value makes shared and fresh instances interchangeable: new IntProperty(5)
	 * equals create(5).
	 */
	@Override
	public boolean equals(Property p) {
		return (p instanceof IntProperty) && ((IntProperty) p).value == value;
	}

	@Override
	public String toString() {
		return "I(" + value + ")";
	}
}
