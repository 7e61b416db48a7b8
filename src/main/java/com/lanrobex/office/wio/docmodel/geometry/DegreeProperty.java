/*
 * Holds one angle as an int in sixtieth-thousandths of a degree, so 90 degrees is 5400000 and a
 * full turn is 21600000; equality compares that int exactly.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * An angle in 1/60000 of a degree.
 */
public class DegreeProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static DegreeProperty create(int value) {
		return new DegreeProperty(value);
	}

	private final int value;

	public DegreeProperty(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof DegreeProperty && ((DegreeProperty) property).value == value;
	}

	@Override
	public DegreeProperty clone() throws CloneNotSupportedException {
		return this;
	}

	@Override
	public String toString() {
		return "DegreeProperty(" + value + ")";
	}
}
