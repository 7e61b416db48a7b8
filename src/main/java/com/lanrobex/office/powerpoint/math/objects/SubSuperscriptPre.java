/*
 * Keeps the same three arguments as SubSuperscript, but for scripts placed before the base; the
 * fields are final, set once by the constructor and returned by reference.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathArgument;

/**
 * A base with a subscript and a superscript before it (m:sPre).
 */
public class SubSuperscriptPre extends MathObject {

	private final MathArgument arg;
	private final MathArgument sub;
	private final MathArgument sup;

	public SubSuperscriptPre(MathControlProperties optr, MathArgument arg, MathArgument sub, MathArgument sup) {
		super(optr);
		this.arg = arg;
		this.sub = sub;
		this.sup = sup;
	}

	public MathArgument getArg() {
		return arg;
	}

	public MathArgument getSub() {
		return sub;
	}

	public MathArgument getSup() {
		return sup;
	}
}
