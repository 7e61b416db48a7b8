package com.lanrobex.office.powerpoint.properties;

/**
 * Property that holds a double. create() collapses values near zero onto zero.
 */
public class DoubleProperty implements Property {
	private static final long serialVersionUID = -7695244995016343296L;

	private double value;

	public DoubleProperty(double r) {
		this.setValue(r);
	}

	public static final DoubleProperty ZERO = new DoubleProperty(0);

	public static DoubleProperty create(double f) {
		// Any value within ±0.00001 becomes a new zero-valued instance, so a stored 0.000005 reads
		// back as 0.
		return (-0.00001 <= f && f <= 0.00001) ? new DoubleProperty(0) : new DoubleProperty(f);
	}

	@Override
	public boolean equals(Property p) {
		// Uses exact == comparison, so NaN never equals itself and 0.1+0.2 is not equal to 0.3.
		return (p instanceof DoubleProperty)
				&& (this.getValue() == ((DoubleProperty) p).getValue());
	}

	@Override
	public String toString() {
		return "D(" + value + ")";
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
