/*
 * Holds one immutable percentage value that equals(Property) compares by value, with a shared ZERO
 * instance handed out by create.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * A percentage in 1000ths of a percent, so 100000 stands for 100%.
 */
public class PercentageProperty implements Property {
	private static final long serialVersionUID = 1L;

	public static final PercentageProperty ZERO = new PercentageProperty(0);

	private final int value;

	public PercentageProperty(int value) {
		this.value = value;
	}

	public static PercentageProperty create(int value) {
		// create(0) returns the shared ZERO instead of a new object; any other value, such as
		// 50000 for 50%, gets its own instance.
		return value == 0 ? ZERO : new PercentageProperty(value);
	}

	public int getPercentageRepresentValue() {
		return value;
	}

	@Override
	public boolean equals(Property p) {
		return (p instanceof PercentageProperty) && ((PercentageProperty) p).value == value;
	}

	@Override
	public String toString() {
		return "P(" + value + ")";
	}
}
