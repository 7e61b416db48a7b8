/*
 * Pairs a base argument with its subscript argument; both fields are final and set by the
 * constructor, and the control properties pass up to MathObject.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathArgument;

/**
 * A base with a subscript (m:sSub).
 */
public class Subscript extends MathObject {

	private final MathArgument arg;
	private final MathArgument sub;

	public Subscript(MathControlProperties optr, MathArgument arg, MathArgument sub) {
		super(optr);
		this.arg = arg;
		this.sub = sub;
	}

	public MathArgument getArg() {
		return arg;
	}

	public MathArgument getSub() {
		return sub;
	}
}
