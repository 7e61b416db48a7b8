package com.lanrobex.office.powerpoint.math;

import java.util.ArrayList;
import java.util.List;

/**
 * The math (Office Math) content of a text shape; a shape starts with an empty one, and each
 * equation its paragraphs hold (a14:m) is added in order.
 */
public class MathEquation {

	private final List<EquationElem> equations = new ArrayList<EquationElem>();

	public void addEquation(EquationElem equation) {
		equations.add(equation);
	}

	public List<EquationElem> getEquations() {
		return equations;
	}
}
