package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElement;

/**
 * A math object of an equation (a script, an n-ary operator, a matrix) with its control
 * properties.
 */
public abstract class MathObject extends MathElement {

	private final MathControlProperties optr;

	protected MathObject(MathControlProperties optr) {
		this.optr = optr;
	}

	public MathControlProperties getOptr() {
		return optr;
	}
}
