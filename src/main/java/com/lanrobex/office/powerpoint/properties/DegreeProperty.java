/*
 * Wraps an angle as a property that compares by the number alone, so a right angle is 5400000
 * wherever it appears.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * An angle in 60000ths of a degree (e.g. a gradient's direction).
 */
public class DegreeProperty implements Property {
	private static final long serialVersionUID = 1L;

	private final int value;

	public DegreeProperty(int value) {
		this.value = value;
	}

	/**
	 * Always allocates a new instance; common angles are not shared.
	 */
	public static DegreeProperty create(int value) {
		return new DegreeProperty(value);
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Property p) {
		return (p instanceof DegreeProperty) && ((DegreeProperty) p).value == value;
	}

	@Override
	public String toString() {
		return "Deg(" + value + ")";
	}
}
