package com.lanrobex.office.powerpoint.math;

import java.util.ArrayList;
import java.util.List;

/**
 * An equation or an argument of a math object (m:oMath, m:e, m:sub, m:sup): its elements in
 * order, laid out one after the other on a line.
 */
public class EquationElem {

	private final List<MathElement> elements = new ArrayList<MathElement>();

	public void addElement(MathElement element) {
		elements.add(element);
	}

	public List<MathElement> getElements() {
		return elements;
	}
}
