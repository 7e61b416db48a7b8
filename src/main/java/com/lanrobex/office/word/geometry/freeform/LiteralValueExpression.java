package com.lanrobex.office.word.geometry.freeform;

/**
 * A coordinate or angle of a freeform path given as a plain number.
 */
public class LiteralValueExpression {

	private final double value;

	public LiteralValueExpression(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
