package com.lanrobex.office.powerpoint.math;

/**
 * An argument of a math object (its base, limits, sub- or superscript), holding its equation.
 */
public class MathArgument {

	private final EquationElem equationElem;

	public MathArgument(EquationElem equationElem) {
		this.equationElem = equationElem;
	}

	public EquationElem getEquationElem() {
		return equationElem;
	}
}
