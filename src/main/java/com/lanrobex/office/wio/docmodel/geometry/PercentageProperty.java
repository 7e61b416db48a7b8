package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * A percentage in 1/1000 of a percent (100000 is 100%).
 */
public class PercentageProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static final PercentageProperty HUNDRED = new PercentageProperty(100000);

	public static PercentageProperty create(int value) {
		return new PercentageProperty(value);
	}

	private final int value;

	public PercentageProperty(int value) {
		this.value = value;
	}

	public int getPercentageRepresentValue() {
		return value;
	}

	/** The value in percent (the stored value is in thousandths of a percent). */
	public float getPercentage() {
		return value / 1000f;
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof PercentageProperty && ((PercentageProperty) property).value == value;
	}

	@Override
	public PercentageProperty clone() throws CloneNotSupportedException {
		return this;
	}

	@Override
	public String toString() {
		return "PercentageProperty(" + value + ")";
	}
}
