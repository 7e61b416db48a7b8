/*
 * Pairs a base argument with its superscript argument, each stored unchanged; it mirrors
 * Subscript, with sup in place of sub.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathArgument;

/**
 * A base with a superscript (m:sSup).
 */
public class Superscript extends MathObject {

	private final MathArgument arg;
	private final MathArgument sup;

	public Superscript(MathControlProperties optr, MathArgument arg, MathArgument sup) {
		super(optr);
		this.arg = arg;
		this.sup = sup;
	}

	public MathArgument getArg() {
		return arg;
	}

	public MathArgument getSup() {
		return sup;
	}
}
